/*
 * An OpenJPA entity with one persistent int field, a, where the enhancement methods are written by
 * hand. Loading the class registers the field metadata with PCRegistry. When a state manager is
 * attached, field reads and writes go through it via pcGeta and pcSeta. The replace, provide and
 * copy methods move the field by its absolute index. With no state manager, accessors touch the
 * field directly and status queries return false or null.
 */
package edu.valdezo.game.sql;

import javax.persistence.Entity;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.kernel.OpenJPAStateManager;

/**
 * An entity with the OpenJPA PersistenceCapable methods written out
 * in the source rather than added by the enhancer.
 */
@Entity
public class TestParent implements PersistenceCapable
{
    /**
     * Managed field at relative index 0; reads and writes should go through pcGeta and pcSeta so
     * an attached state manager is told.
     */
    int a;

    public TestParent()
    {
        super();
    }

    //=========================================================================
    // Methods from PersistenceCapable

    private static int pcInheritedFieldCount = 0;
    /**
     * The name, type and flag arrays are parallel: position i in each describes the field at
     * relative index i, matching the switch cases below.
     */
    private static String[] pcFieldNames =
        new String[]
        {"a"};
    private static Class[] pcFieldTypes =
        new Class[]
        {
            int.class};
    private static byte[] pcFieldFlags =
        new byte[]
        {26};
    /**
     * No persistent superclass and an inherited count of 0 mean absolute and relative field
     * indices are equal here.
     */
    private static Class pcPCSuperclass = null;

    /**
     * Null means the instance is unmanaged; transient keeps it out of Java serialization.
     */
    protected transient StateManager pcStateManager;

    /**
     * Cached class reference, so loadClass runs only while this is still null.
     */
    static Class testParentClass;
    static
    {
        // Runs once at class load; the last argument is an instance with no state manager, on
        // which pcNewInstance can later be called.
        PCRegistry.register((testParentClass != null) ? testParentClass :
                            (testParentClass = loadClass("edu.valdezo.game.sql.TestParent")),
                            pcFieldNames,
                            pcFieldTypes,
                            pcFieldFlags,
                            pcPCSuperclass,
                            "TestParent",
                            new TestParent());
    }

    public int pcGetEnhancementContractVersion()
    {
        return 196634845;
    }

    static Class loadClass(String classname)
    {
        try {
            return Class.forName(classname);
        }
        catch( ClassNotFoundException cnfe ) {
            // Turning the checked exception into an Error lets the static initializer fail without
            // a throws clause.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Restores the Java default value of 0.
     */
    protected void pcClearFields()
    {
        a = 0;
    }

    /**
     * The constructor already leaves a at 0, so clear changes nothing for this class, and because
     * the key-copy method is empty, oid has no effect.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager,
                                            Object oid,
                                            boolean clear)
    {
        TestParent result = new TestParent();
        if (clear)
        {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    public PersistenceCapable pcNewInstance(StateManager stateManager,
                                            boolean clear)
    {
        TestParent result = new TestParent();
        if (clear)
        {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        return result;
    }

    protected static int pcGetManagedFieldCount()
    {
        return 1;
    }

    /**
     * Pulls the value from the state manager, which must be non-null. For example, index 0 gives
     * relIndex 0 and stores replaceIntField's result in a; index 1 or -1 throws
     * IllegalArgumentException.
     */
    public void pcReplaceField(int index)
    {
        int relIndex = index - pcInheritedFieldCount;
        if (relIndex < 0) throw new IllegalArgumentException();
        switch( relIndex )
        {
        case 0:
            this.a = pcStateManager.replaceIntField(this, index);
            return;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void pcReplaceFields(int[] indices)
    {
        // A bad index throws partway through, after the earlier indices have already been applied.
        for (int i = 0; i < indices.length; i++) pcReplaceField(indices[i]);
    }

    /**
     * The reverse of pcReplaceField: pushes the current value of a to the state manager under the
     * same absolute index.
     */
    public void pcProvideField(int index)
    {
        int relIndex = index - pcInheritedFieldCount;
        if (relIndex < 0) throw new IllegalArgumentException();
        switch( relIndex )
        {
        case 0:
            pcStateManager.providedIntField(this, index, this.a);
            return;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] indices)
    {
        for (int i = 0; i < indices.length; i++) pcProvideField(indices[i]);
    }

    protected void pcCopyField(TestParent bean, int index)
    {
        index -= pcInheritedFieldCount;
        if (index < 0) throw new IllegalArgumentException();
        switch( index )
        {
        case 0:
            this.a = bean.a;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * A non-TestParent argument fails the cast. Different state managers give
     * IllegalArgumentException; if both are null, the next check gives IllegalStateException.
     */
    public void pcCopyFields(Object fromObject, int[] indices)
    {
        TestParent b = (TestParent) fromObject;
        if (b.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null) throw new IllegalStateException();
        for (int i = 0; i < indices.length; i++) pcCopyField(b, indices[i]);
    }

    /**
     * Like the status queries below, this returns a default (null or false) when no state manager
     * is attached.
     */
    public Object pcGetGenericContext()
    {
        if (pcStateManager == null) return null;
        return pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId()
    {
        if (pcStateManager == null) return null;
        return pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted()
    {
        if (pcStateManager == null) return false;
        return pcStateManager.isDeleted();
    }

    public boolean pcIsDirty()
    {
        if (pcStateManager == null) return false;
        // The helper gets a chance to record pending changes before isDirty is read.
        RedefinitionHelper.dirtyCheck(pcStateManager);
        return pcStateManager.isDirty();
    }

    public boolean pcIsNew()
    {
        if (pcStateManager == null) return false;
        return pcStateManager.isNew();
    }

    public boolean pcIsPersistent()
    {
        if (pcStateManager == null) return false;
        return pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional()
    {
        if (pcStateManager == null) return false;
        return pcStateManager.isTransactional();
    }

    public boolean pcSerializing()
    {
        if (pcStateManager == null) return false;
        return pcStateManager.serializing();
    }

    public void pcDirty(String fieldName)
    {
        if (pcStateManager == null) return;
        pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager()
    {
        return pcStateManager;
    }

    public Object pcGetVersion()
    {
        if (pcStateManager == null) return null;
        return pcStateManager.getVersion();
    }

    public void pcReplaceStateManager(StateManager sm) throws SecurityException
    {
        if (pcStateManager != null)
        {
            // The current manager decides the outcome; whatever it returns becomes this object's
            // manager.
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
        } else
        {
            this.pcStateManager = sm;
        }
    }

    /**
     * With no key fields, the object-id methods below do nothing or return null.
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object oid)
    {
    }

    public void pcCopyKeyFieldsToObjectId(Object oid)
    {
    }

    public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer,
                                            Object oid)
    {
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid)
    {
    }

    public Object pcNewObjectIdInstance()
    {
        return null;
    }

    public Object pcNewObjectIdInstance(Object o)
    {
        return null;
    }

    /**
     * Telling the state manager first lets it act, for example by loading the field, before the
     * value is returned.
     */
    static final int pcGeta(TestParent bean)
    {
        if (bean.pcStateManager == null) return bean.a;
        bean.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return bean.a;
    }

    static final void pcSeta(TestParent bean, int a)
    {
        // An unmanaged instance is assigned directly, with no dirty tracking.
        if (bean.pcStateManager == null)
        {
            bean.a = a;
            return;
        }
        // The current and new values both go to the state manager, which decides whether to store
        // the new value and mark the field dirty; SET_USER marks the write as the application's.
        bean.pcStateManager.settingIntField(bean,
                                            pcInheritedFieldCount + 0,
                                            bean.a,
                                            a,
                                            0);
    }
    /**
     * Transient, so Java serialization does not carry it.
     */
    private transient Object pcDetachedState;

    //===============================================
    // Methods from PersistenceCapable
    public Boolean pcIsDetached()
    {
        // An attached manager's answer takes precedence. Otherwise the object counts as detached
        // only if its detached state is set and is not the DESERIALIZED marker, so a value equal
        // to that marker gives FALSE.
        if (pcStateManager != null)
        {
            if (pcStateManager.isDetached()) return Boolean.TRUE;
            else return Boolean.FALSE;
        }
        if ((pcGetDetachedState() != null) &&
            (pcGetDetachedState() != PersistenceCapable.DESERIALIZED))
        {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Object pcGetDetachedState()
    {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object o)
    {
        pcDetachedState = o;
    }
}
