/*
 * Opens the "game" persistence unit once for the class and exercises MlcEntry through persist,
 * find, an in-transaction update, a JPQL lookup by nickname, rule set and run, and a merge of a
 * detached copy. TestParent is stored the same way, with its field set and read through the static
 * pcSeta and pcGeta.
 */
package edu.valdezo.game.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.apache.openjpa.persistence.OpenJPAPersistence;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PersistenceUnitTest
{
    private static EntityManagerFactory emf;

    @BeforeClass
    public static void openUnit()
    {
        emf = Persistence.createEntityManagerFactory("game");
    }

    @AfterClass
    public static void closeUnit()
    {
        emf.close();
    }

    /**
     * Persists the entity in its own transaction and returns the OpenJPA object id; closing the
     * manager afterwards leaves the entity detached.
     */
    private static Object store(Object entity)
    {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(entity);
        em.getTransaction().commit();
        Object id = OpenJPAPersistence.cast(em).getObjectId(entity);
        em.close();
        return id;
    }

    @Test
    public void mlcEntryIsStoredFoundUpdatedAndMerged()
    {
        MlcEntry entry = new MlcEntry("ana", "sixteen-pieces", 7, new Date(86400000L));
        StringBuffer errmsg = new StringBuffer();
        assertTrue(entry.addEpisode(0, 15, 20, 0.75, true, errmsg));
        assertTrue(entry.addEpisode(1, 15, 15, 1.0, true, errmsg));
        Object id = store(entry);
        // The stored entity is expected to get a non-zero identity.
        assertNotEquals(0L, id);

        EntityManager em = emf.createEntityManager();
        MlcEntry found = em.find(MlcEntry.class, id);
        assertTrue(found.matches("ana", "sixteen-pieces", 7));
        assertEquals(new Date(86400000L), found.getUploadTime());
        assertEquals(2, found.getTotalEpisodes());
        assertEquals(35, found.getTotalMoves());
        assertEquals(5, found.getTotalErrors());
        assertEquals(1, found.getEndStreakEpisodes());
        // found is managed by em, so the change made inside the transaction is written on commit
        // without calling persist or merge.
        em.getTransaction().begin();
        assertTrue(found.addEpisode(2, 15, 15, 1.0, true, errmsg));
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        // The lookup uses the key that matches compares and relies on it picking out exactly one
        // row, since getSingleResult fails otherwise.
        MlcEntry queried = em.createQuery("SELECT e FROM MlcEntry e WHERE e.nickname = :nickname"
                                          + " AND e.ruleSetName = :ruleSetName AND e.runNo = :runNo",
                                          MlcEntry.class)
            .setParameter("nickname", "ana")
            .setParameter("ruleSetName", "sixteen-pieces")
            .setParameter("runNo", 7)
            .getSingleResult();
        assertEquals(id, OpenJPAPersistence.cast(em).getObjectId(queried));
        assertEquals(3, queried.getTotalEpisodes());
        // Episodes 1 and 2 are both clean, so the streak is 2.
        assertEquals(2, queried.getEndStreakEpisodes());
        em.close();

        // Closing em detached queried, so the next change must be merged to reach the store.
        assertEquals(Boolean.TRUE, queried.pcIsDetached());
        // 15 pieces in 18 moves gives accuracy 15/18, so the episode is accepted with 3 errors,
        // which ends the streak.
        assertTrue(queried.addEpisode(3, 15, 18, 15.0 / 18, true, errmsg));
        em = emf.createEntityManager();
        em.getTransaction().begin();
        // merge copies the detached state onto a managed instance, and commit writes it.
        em.merge(queried);
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        MlcEntry merged = em.find(MlcEntry.class, id);
        assertEquals(4, merged.getTotalEpisodes());
        // 5 earlier errors plus 3 gives 8.
        assertEquals(8, merged.getTotalErrors());
        assertEquals(0, merged.getEndStreakEpisodes());
        em.close();
    }

    @Test
    public void testParentIsStoredByDatastoreIdentity()
    {
        TestParent parent = new TestParent();
        TestParent.pcSeta(parent, 41);
        Object id = store(parent);
        assertNotEquals(0L, id);

        EntityManager em = emf.createEntityManager();
        TestParent found = em.find(TestParent.class, id);
        assertEquals(41, TestParent.pcGeta(found));
        em.getTransaction().begin();
        // found is managed inside the transaction, so commit stores the new value 42.
        TestParent.pcSeta(found, 42);
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        assertEquals(42, TestParent.pcGeta(em.find(TestParent.class, id)));
        em.close();
    }
}
