/*
 * Records one player's progress through one numbered run of a rule set: upload time, running
 * totals of episodes, moves and errors, the current error-free streak, and whether and when the
 * rule set was learned. Callers feed episodes strictly in order through addEpisode, which first
 * checks that move_acc agrees with the piece and move counts, or through addEpisode2, which takes
 * the error count directly. Every public accessor goes through a static pcGet/pcSet helper that
 * touches the field directly when no state manager is attached and otherwise lets the OpenJPA
 * state manager see each read and write. The remaining methods implement PersistenceCapable: each
 * persistent field has an index 0 to 13 in alphabetical name order, shared by the name, type and
 * flag arrays and every switch, so the manager can read, write, copy and clear fields and build
 * LongId identities from id.
 */
package edu.valdezo.game.sql;

import jakarta.xml.bind.annotation.XmlElement;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.kernel.OpenJPAStateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

@Entity
public class MlcEntry implements PersistenceCapable {
  /**
   * Filled in by the database identity column, so it stays 0 on a new object until it is
   * persisted; pcIsDetached treats any nonzero value as a sign the object was stored.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private long id;
  @XmlElement public void setUploadTime(Date s) { pcSetuploadTime(this, s); }
  public Date getUploadTime() { return pcGetuploadTime(this); }
  Date uploadTime; //when data is uploaded to the server
  /**
   * Each persistent field below is paired with a setter and getter that never touch the field
   * directly.
   */
  private @Basic String nickname;
  @XmlElement public void setNickname(String s) { pcSetnickname(this, s); }
  public String getNickname() { return pcGetnickname(this); }
  private @Basic String ruleSetName;
  @XmlElement public void setRuleSetName(String s) { pcSetruleSetName(this, s); }
  public String getRuleSetName() { return pcGetruleSetName(this); }
  private @Basic int runNo;
  @XmlElement public void setRunNo(int s) { pcSetrunNo(this, s); }
  public int getRunNo() { return pcGetrunNo(this); }
  private @Basic boolean learned; //true, if mastered rule set
  @XmlElement public void setLearned(boolean s) { pcSetlearned(this, s); }
  public boolean getLearned() { return pcGetlearned(this); }
  private @Basic int episodesUntilLearned;
  @XmlElement public void setEpisodesUntilLearned(int s) { pcSetepisodesUntilLearned(this, s); }
  public int getEpisodesUntilLearned() { return pcGetepisodesUntilLearned(this); }
  private @Basic int movesUntilLearned;
  @XmlElement public void setMovesUntilLearned(int s) { pcSetmovesUntilLearned(this, s); }
  public int getMovesUntilLearned() { return pcGetmovesUntilLearned(this); }
  private @Basic int errorsUntilLearned;
  @XmlElement public void setErrorsUntilLearned(int s) { pcSeterrorsUntilLearned(this, s); }
  public int getErrorsUntilLearned() { return pcGeterrorsUntilLearned(this); }
  private @Basic int totalMoves;
  @XmlElement public void setTotalMoves(int s) { pcSettotalMoves(this, s); }
  public int getTotalMoves() { return pcGettotalMoves(this); }
  private @Basic int totalErrors;
  @XmlElement public void setTotalErrors(int s) { pcSettotalErrors(this, s); }
  public int getTotalErrors() { return pcGettotalErrors(this); }
  private @Basic int totalEpisodes; //episodes since start of the run
  @XmlElement public void setTotalEpisodes(int s) { pcSettotalEpisodes(this, s); }
  public int getTotalEpisodes() { return pcGettotalEpisodes(this); }
  private @Basic int endStreakMoves; //streak since last mistake
  @XmlElement public void setEndStreakMoves(int s) { pcSetendStreakMoves(this, s); }
  public int getEndStreakMoves() { return pcGetendStreakMoves(this); }
  private @Basic int endStreakEpisodes;
  @XmlElement public void setEndStreakEpisodes(int s) { pcSetendStreakEpisodes(this, s); }
  public int getEndStreakEpisodes() { return pcGetendStreakEpisodes(this); }
  //
  final int REQUIRED_STREAK_EPISODES = 10; //error-free episodes in a row needed to count as learned
  //
  public boolean matches(String nickname_, String ruleSetName_, int runNo_) {
      // Requires non-null stored nickname and rule set name, because equals is called on them;
      // null arguments simply give false.
      return this.getNickname().equals(nickname_)
              && this.getRuleSetName().equals(ruleSetName_)
              && (this.getRunNo() == runNo_);
  }
  /**
   * Starts a fresh run with all counters at zero and learned false.
   */
  public MlcEntry(String nickname_, String ruleSetName_, int runNo_, Date uploadTime_) {
      // Assigns fields directly rather than through setters; a new object has no state manager
      // yet, so the pcSet helpers would do the same plain assignment.
      nickname=nickname_;
      ruleSetName=ruleSetName_;
      runNo=runNo_;
      uploadTime=uploadTime_;
      //
      totalEpisodes=0; endStreakMoves=0; endStreakEpisodes=0;
      // totalMoves, totalErrors and episodesUntilLearned are not named here and keep Java's
      // default of 0; id stays 0 until persisted.
      learned=false; movesUntilLearned=0; errorsUntilLearned=0;
  }
  
  /**
   * Derives the error count from move_acc and checks it against pieces and moves before recording
   * anything; on mismatch it only appends to errmsg and returns false, leaving the entry
   * unchanged.
   */
  public boolean addEpisode(int board_id, int number_of_pieces, 
        int number_of_moves, double move_acc, boolean if_clear, StringBuffer errmsg) {
      //calculate number of errors: move_acc = (N-N_err)/N = N_piece/N_move; or,
      // if unsolved, the value of move_acc is bogus
      int number_of_errors = (int)Math.round(number_of_moves*(1.0-move_acc));
      // For a cleared board the errors must equal moves minus pieces, 12 - 10 = 2 above; for an
      // uncleared board move_acc is not checked and the derived count is used as is.
      if (!if_clear || (number_of_errors == (number_of_moves - number_of_pieces))) 
            return addEpisode2(board_id, number_of_moves, number_of_errors, 
                    if_clear, errmsg);
      //wrong move_acc
      errmsg.append("Unexpected value of  move_acc=" +move_acc +". Expected "
                    +number_of_pieces +"/"+number_of_moves +"="
                    +((double)number_of_pieces/number_of_moves));
      // errmsg is only appended to, never cleared, so a caller reusing one buffer sees every
      // earlier message too.
      return false;
  }
  public boolean addEpisode2(int board_id, int number_of_moves,
          int number_of_errors, boolean if_clear, StringBuffer errmsg) {
        // board_id must equal the number of episodes recorded so far, so the first is 0, the next
        // 1, and so on; repeats or gaps are rejected before any counter changes.
        if (board_id != this.getTotalEpisodes()) { //enforce strict order of episodes
            errmsg.append("Unexpected episode number (board_id). Expected: "
                    + this.getTotalEpisodes() +", found " + board_id);
            return false;            
        }
        // Totals grow for every accepted episode, cleared or not, and before the streak logic so
        // the until-learned copies below see this episode included.
        this.setTotalEpisodes(this.getTotalEpisodes() + 1);
        this.setTotalMoves(this.getTotalMoves() + number_of_moves);
        this.setTotalErrors(this.getTotalErrors() + number_of_errors);
        //
        if (if_clear && (number_of_errors==0)) {
            // Only a cleared board with zero errors extends the streak; streak moves add this
            // episode's moves.
            this.setEndStreakEpisodes(this.getEndStreakEpisodes()+1);
            this.setEndStreakMoves(this.getEndStreakMoves()+number_of_moves);
            // learned latches: once endStreakEpisodes reaches REQUIRED_STREAK_EPISODES (10) it
            // stays true, even if a later episode breaks the streak.
            this.setLearned( this.getLearned() 
                          || (this.getEndStreakEpisodes()>=REQUIRED_STREAK_EPISODES));
        }
        else {
          // Any uncleared or erroneous episode restarts both streak counters from zero.
          this.setEndStreakMoves(0);
          this.setEndStreakEpisodes(0);
        }
        //collect episodesUntilLearned, etc. while not yet learned
        if (!this.getLearned()) {
          // Copies stop on the episode that sets learned. With ten clean episodes from the start,
          // the tenth sets learned, so episodesUntilLearned stays at 9 from the ninth episode.
          this.setEpisodesUntilLearned(this.getTotalEpisodes());          
          this.setMovesUntilLearned(this.getTotalMoves());
          this.setErrorsUntilLearned(this.getTotalErrors());
        }
        // true means the episode was accepted and counted, not that the rule set is learned.
        return true;
      }

/**
 * Returns a fixed constant to the persistence runtime; nothing here computes or checks it.
 */
public int pcGetEnhancementContractVersion() {
  return 196634845;
}

/**
 * Read helper shared by the getter: without a state manager it reads the field, otherwise it first
 * reports index 0 through accessingField so the manager can load the value before it is returned.
 */
private static final int pcGetendStreakEpisodes(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.endStreakEpisodes;
  }
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 0);
  return inst.endStreakEpisodes;
}

/**
 * Write helper: without a state manager it assigns directly; otherwise it hands old and new value
 * to the manager and does not assign the field itself.
 */
private static final void pcSetendStreakEpisodes(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.endStreakEpisodes = val;
    return;
  }
  // SET_USER marks this as an application write rather than a load from the database.
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 0,  
      inst.endStreakEpisodes, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGetendStreakMoves(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.endStreakMoves;
  }
  // Index 1 is endStreakMoves; each helper's index must match its slot in pcFieldNames and the
  // switches below.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 1);
  return inst.endStreakMoves;
}

private static final void pcSetendStreakMoves(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.endStreakMoves = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 1,  
      inst.endStreakMoves, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGetepisodesUntilLearned(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.episodesUntilLearned;
  }
  // Index 2, episodesUntilLearned.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 2);
  return inst.episodesUntilLearned;
}

private static final void pcSetepisodesUntilLearned(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.episodesUntilLearned = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 2,  
      inst.episodesUntilLearned, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGeterrorsUntilLearned(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.errorsUntilLearned;
  }
  // Index 3, errorsUntilLearned.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 3);
  return inst.errorsUntilLearned;
}

private static final void pcSeterrorsUntilLearned(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.errorsUntilLearned = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 3,  
      inst.errorsUntilLearned, val,  OpenJPAStateManager.SET_USER);
}

private static final long pcGetid(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.id;
  }
  // Index 4 is id, the same slot pcCopyKeyFieldsFromObjectId writes.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 4);
  return inst.id;
}

private static final void pcSetid(final MlcEntry inst, 
      final long val) {
  if (inst.pcStateManager == null) {
    inst.id = val;
    return;
  }
  // id is a long, so it uses settingLongField rather than the int variant.
  inst.pcStateManager.settingLongField(inst, 
      pcInheritedFieldCount + 4,  
      inst.id, val,  OpenJPAStateManager.SET_USER);
}

private static final boolean pcGetlearned(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.learned;
  }
  // Index 5, learned, read through the boolean-specific calls.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 5);
  return inst.learned;
}

private static final void pcSetlearned(final MlcEntry inst, 
      final boolean val) {
  if (inst.pcStateManager == null) {
    inst.learned = val;
    return;
  }
  inst.pcStateManager.settingBooleanField(inst, 
      pcInheritedFieldCount + 5,  
      inst.learned, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGetmovesUntilLearned(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.movesUntilLearned;
  }
  // Index 6, movesUntilLearned.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 6);
  return inst.movesUntilLearned;
}

private static final void pcSetmovesUntilLearned(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.movesUntilLearned = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 6,  
      inst.movesUntilLearned, val,  OpenJPAStateManager.SET_USER);
}

private static final String pcGetnickname(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.nickname;
  }
  // Index 7, nickname; Strings use the string-specific manager calls.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 7);
  return inst.nickname;
}

private static final void pcSetnickname(final MlcEntry inst, 
      final String val) {
  if (inst.pcStateManager == null) {
    inst.nickname = val;
    return;
  }
  inst.pcStateManager.settingStringField(inst, 
      pcInheritedFieldCount + 7,  
      inst.nickname, val,  OpenJPAStateManager.SET_USER);
}

private static final String pcGetruleSetName(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.ruleSetName;
  }
  // Index 8, ruleSetName.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 8);
  return inst.ruleSetName;
}

private static final void pcSetruleSetName(final MlcEntry inst, 
      final String val) {
  if (inst.pcStateManager == null) {
    inst.ruleSetName = val;
    return;
  }
  inst.pcStateManager.settingStringField(inst, 
      pcInheritedFieldCount + 8,  
      inst.ruleSetName, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGetrunNo(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.runNo;
  }
  // Index 9, runNo.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 9);
  return inst.runNo;
}

private static final void pcSetrunNo(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.runNo = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 9,  
      inst.runNo, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGettotalEpisodes(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.totalEpisodes;
  }
  // Index 10, totalEpisodes, which addEpisode2 also compares against board_id.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 10);
  return inst.totalEpisodes;
}

private static final void pcSettotalEpisodes(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.totalEpisodes = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 10,  
      inst.totalEpisodes, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGettotalErrors(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.totalErrors;
  }
  // Index 11, totalErrors.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 11);
  return inst.totalErrors;
}

private static final void pcSettotalErrors(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.totalErrors = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 11,  
      inst.totalErrors, val,  OpenJPAStateManager.SET_USER);
}

private static final int pcGettotalMoves(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.totalMoves;
  }
  // Index 12, totalMoves.
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 12);
  return inst.totalMoves;
}

private static final void pcSettotalMoves(final MlcEntry inst, 
      final int val) {
  if (inst.pcStateManager == null) {
    inst.totalMoves = val;
    return;
  }
  inst.pcStateManager.settingIntField(inst, 
      pcInheritedFieldCount + 12,  
      inst.totalMoves, val,  OpenJPAStateManager.SET_USER);
}

/**
 * Unlike the others these two helpers are package-private, matching the field's own access.
 */
static final  Date pcGetuploadTime(final MlcEntry inst) {
  if (inst.pcStateManager == null) {
    return inst.uploadTime;
  }
  inst.pcStateManager.accessingField(pcInheritedFieldCount + 13);
  return inst.uploadTime;
}

static final void pcSetuploadTime(final MlcEntry inst, 
      final  Date val) {
  if (inst.pcStateManager == null) {
    inst.uploadTime = val;
    return;
  }
  // Date is not a primitive or String, so it travels through the generic object calls and is cast
  // back in pcReplaceField.
  inst.pcStateManager.settingObjectField(inst, 
      pcInheritedFieldCount + 13,  
      inst.uploadTime, val,  OpenJPAStateManager.SET_USER);
}

/**
* Standard constructor.
*/
public MlcEntry() {
}

/**
 * Cached Class objects, each filled on first use by the ternaries below so classForName runs once
 * per name.
 */
static Class stringClass;
static Class dateClass;
static Class mlcEntryClass;
/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the lookup
 * can run inside static field initializers.
 */
static Class classForName(String s) {
    try {
        return Class.forName(s);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

/**
* Clear field values.
*/
protected void pcClearFields() {
// Resets all 14 persistent fields to Java defaults; pcNewInstance calls it when asked for a
// cleared instance.
this.endStreakEpisodes = 0;
this.endStreakMoves = 0;
this.episodesUntilLearned = 0;
this.errorsUntilLearned = 0;
this.id = 0l;
this.learned = false;
this.movesUntilLearned = 0;
this.nickname = null;
this.ruleSetName = null;
this.runNo = 0;
this.totalEpisodes = 0;
this.totalErrors = 0;
this.totalMoves = 0;
this.uploadTime = null;
}

/**
* Field names.
*/
private static String[] pcFieldNames = new String[] {"endStreakEpisodes", 
"endStreakMoves", "episodesUntilLearned", "errorsUntilLearned", "id", 
"learned", "movesUntilLearned", "nickname", "ruleSetName", "runNo", 
"totalEpisodes", "totalErrors", "totalMoves", "uploadTime", };

/**
* Field types.
*/
private static Class[] pcFieldTypes = new Class[] {int.class, int.class, 
int.class, int.class, long.class, boolean.class, int.class, stringClass != null ? stringClass : (stringClass = 
classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = 
classForName("java.lang.String")), int.class, int.class, int.class, int.class, 
dateClass !=null?dateClass:(dateClass=classForName("java.util.Date")), };

/**
* Field flags.
*/
private static byte[] pcFieldFlags = new byte[] { 26, 26, 26, 26, 26, 26, 26, 
26, 26, 26, 26, 26, 26, 26, };

/**
* Field count inherited from the base PersistenceType.
*/
private static int pcInheritedFieldCount = 0;

/**
* Inherited PersistenceCapable superclass.
*/
private static Class pcPCSuperclass;
static {
// Static initializers run in textual order, so the name, type and flag arrays and pcPCSuperclass
// (null, no persistent superclass) are already set when this registers the class with a prototype
// instance.
PCRegistry.register(
mlcEntryClass!=null?mlcEntryClass:(mlcEntryClass=
classForName("edu.valdezo.game.sql.MlcEntry")),                                    
pcFieldNames, pcFieldTypes, 
pcFieldFlags, pcPCSuperclass, 
"MlcEntry", 
                     new MlcEntry());
}

/**
* Instance detached state.
*/
private transient Object pcDetachedState;

/**
* State manager managing this instance.
*/
protected transient StateManager pcStateManager;

/**
* Create a new instance of the specified class, managed by the given 
manager.
*/
public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean 
clear) {
  // Builds a managed copy with id taken from the given identity; pcCopyKeyFieldsFromObjectId casts
  // oid to LongId, so any other identity type throws ClassCastException.
  MlcEntry result = new MlcEntry();
  if (clear){
    result.pcClearFields();
  }
  // The manager is attached before id is copied, but the copy assigns the field directly, so the
  // manager is not notified.
  result.pcStateManager = sm;
  result.pcCopyKeyFieldsFromObjectId(oid);
  return result;
}

/**
* Create a new instance of the specified class, managed by the given 
manager.
*/
public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
// Same as above but leaves id unset.
final MlcEntry result = new MlcEntry();
  if (clear){
    result.pcClearFields();
  }
  result.pcStateManager = sm;
  return result;
}

/**
* Return a count of persistent fields managed by this class.
*/
protected static int pcGetManagedFieldCount() {
// Must equal the length of each field array and the number of switch cases.
return 14;
}

/**
* Replace the specified field with a new value in the given external 
instance, managed by the state manager.
*/
public void pcReplaceField(int index) {
  // pcInheritedFieldCount is 0, so field equals index; negative or out-of-range indexes throw
  // IllegalArgumentException.
  final int field = index - pcInheritedFieldCount;
  if (field < 0) {
    throw new IllegalArgumentException();
  }
  switch(field) {
  case  0:
    // The manager supplies the value for each slot and it is written straight into the field,
    // bypassing pcSet so no change is recorded.
    this.endStreakEpisodes = 
pcStateManager.replaceIntField(this, index);
    break;
  case  1:
    this.endStreakMoves = 
pcStateManager.replaceIntField(this, index);
    break;
  case  2:
    this.episodesUntilLearned = 
pcStateManager.replaceIntField(this, index);
    break;
  case  3:
    this.errorsUntilLearned = 
pcStateManager.replaceIntField(this, index);
    break;
  case  4:
    this.id = 
pcStateManager.replaceLongField(this, index);
    break;
  case  5:
    this.learned = 
pcStateManager.replaceBooleanField(this, index);
    break;
  case  6:
    this.movesUntilLearned = 
pcStateManager.replaceIntField(this, index);
    break;
  case  7:
    this.nickname = 
pcStateManager.replaceStringField(this, index);
    break;
  case  8:
    this.ruleSetName = 
pcStateManager.replaceStringField(this, index);
    break;
  case  9:
    this.runNo = 
pcStateManager.replaceIntField(this, index);
    break;
  case  10:
    this.totalEpisodes = 
pcStateManager.replaceIntField(this, index);
    break;
  case  11:
    this.totalErrors = 
pcStateManager.replaceIntField(this, index);
    break;
  case  12:
    this.totalMoves = 
pcStateManager.replaceIntField(this, index);
    break;
  case  13:
    // replaceObjectField returns Object, so the Date cast depends on the manager giving back what
    // pcFieldTypes says.
    this.uploadTime = (Date) 
pcStateManager.replaceObjectField(this, index);
    break;
  default:
    throw new IllegalArgumentException();
  }
}

public void pcReplaceFields(int[] indexes) {
// Replaces fields one by one in the given order; an invalid index aborts after earlier ones are
// already applied.
for (int i = 0; i < indexes.length; i++) {
  pcReplaceField(indexes[i]);
  }
}

/**
* Provide field values for the fields specified by the field manager.
*/
public void pcProvideField(int index) {
  // Opposite direction to pcReplaceField: pushes the current raw field value to the manager for
  // the given index.
  final int field = index - pcInheritedFieldCount;
  if (field < 0) {
    throw new IllegalArgumentException();
  }
  switch(field) {
  case  0:
    pcStateManager.providedIntField(this, index, 
this.endStreakEpisodes);
    break;
  case  1:
    pcStateManager.providedIntField(this, index, 
this.endStreakMoves);
    break;
  case  2:
    pcStateManager.providedIntField(this, index, 
this.episodesUntilLearned);
    break;
  case  3:
    pcStateManager.providedIntField(this, index, 
this.errorsUntilLearned);
    break;
  case  4:
    pcStateManager.providedLongField(this, index, this.id);
    break;
  case  5:
    pcStateManager.providedBooleanField(this, index, this.learned);
    break;
  case  6:
    pcStateManager.providedIntField(this, index, 
this.movesUntilLearned);
    break;
  case  7:
    pcStateManager.providedStringField(this, index, this.nickname);
    break;
  case  8:
    pcStateManager.providedStringField(this, index, this.ruleSetName);
    break;
  case  9:
    pcStateManager.providedIntField(this, index, this.runNo);
    break;
  case  10:
    pcStateManager.providedIntField(this, index, 
this.totalEpisodes);
    break;
  case  11:
    pcStateManager.providedIntField(this, index, 
this.totalErrors);
    break;
  case  12:
    pcStateManager.providedIntField(this, index, this.totalMoves);
    break;
  case  13:
    pcStateManager.providedObjectField(this, index, 
this.uploadTime);
    break;
  default:
    throw new IllegalArgumentException();
  }
}

/**
 * Like pcReplaceFields, stops at the first invalid index.
 */
public void pcProvideFields(int[] indexes) {
for (int i = 0; i < indexes.length; i++) {
  pcProvideField(indexes[i]);
  }
}

/**
* Copy the specified field value from the given external instance.
*/
protected void pcCopyField(MlcEntry inst, int index) {
  // Raw copy from another instance without notifying any manager; pcCopyFields enforces the
  // preconditions.
  final int field = index - pcInheritedFieldCount;
  if (field < 0) {
    throw new IllegalArgumentException();
  }
  switch(field) {
  case  0:
    this.endStreakEpisodes = inst.endStreakEpisodes;
    break;
  case  1:
    this.endStreakMoves = inst.endStreakMoves;
    break;
  case  2:
    this.episodesUntilLearned = inst.episodesUntilLearned;
    break;
  case  3:
    this.errorsUntilLearned = inst.errorsUntilLearned;
    break;
  case  4:
    this.id = inst.id;
    break;
  case  5:
    this.learned = inst.learned;
    break;
  case  6:
    this.movesUntilLearned = inst.movesUntilLearned;
    break;
  case  7:
    this.nickname = inst.nickname;
    break;
  case  8:
    this.ruleSetName = inst.ruleSetName;
    break;
  case  9:
    this.runNo = inst.runNo;
    break;
  case  10:
    this.totalEpisodes = inst.totalEpisodes;
    break;
  case  11:
    this.totalErrors = inst.totalErrors;
    break;
  case  12:
    this.totalMoves = inst.totalMoves;
    break;
  case  13:
    this.uploadTime = inst.uploadTime;
    break;
  default:
    throw new IllegalArgumentException();
  }
}

public void pcCopyFields(Object inst, int[] indexes) {
MlcEntry c = (MlcEntry)inst;
  // Both instances must share the same manager, or IllegalArgumentException is thrown before
  // anything is copied.
  if (c.pcStateManager != this.pcStateManager) {
    throw new IllegalArgumentException();
  }
  // Checked after the shared-manager test, so two unmanaged instances reach here and get
  // IllegalStateException.
  if (this.pcStateManager == null) {
    throw new IllegalStateException();
  }
  for (int i = 0; i < indexes.length; i++) {
  pcCopyField(c, indexes[i]);
  }
}

/**
* Return the generic context of the state manager, if any.
*/
public Object pcGetGenericContext() {
  // Like most pc status queries, this gives a neutral answer (null or false) when unmanaged.
  return pcStateManager == null ? null : pcStateManager.getGenericContext();
}

/**
* Return the oid of this instance.
*/
public Object pcFetchObjectId() {
  return pcStateManager == null ? null : pcStateManager.fetchObjectId();
}

/**
* Return whether this instance has been deleted.
*/
public boolean pcIsDeleted() {
  return pcStateManager == null ? false : pcStateManager.isDeleted();
}

/**
* Return whether this instance is dirty.
*/
public boolean pcIsDirty() {
  if (this.pcStateManager == null) {
    return false;
  }
  // RedefinitionHelper runs its dirty check against the manager before the flag is read.
  RedefinitionHelper.dirtyCheck(this.pcStateManager);
  return this.pcStateManager.isDirty();
}

/**
* Return whether this instance is a new instance.
*/
public boolean pcIsNew() {
  return pcStateManager == null ? false : pcStateManager.isNew();
}

/**
* Return whether this instance is persistent.
*/
public boolean pcIsPersistent() {
  return pcStateManager == null ? false : pcStateManager.isPersistent();
}

/**
* Return whether this instance is transactional.
*/
public boolean pcIsTransactional() {
  return pcStateManager == null ? false : pcStateManager.isTransactional();
}

/**
* Return whether this instance is serializing.
*/
public boolean pcSerializing() {
  return pcStateManager == null ? false : pcStateManager.serializing();
}

/**
* Mark the specified field as dirty in the attached state manager. Do 
nothing
* if this instance is not attached to a state manager.
*/
public void pcDirty(String fieldName) {
  if (pcStateManager == null) {
    return;
  }
  pcStateManager.dirty(fieldName);
}

/**
* Return the state manager managing this instance.
*/
public StateManager pcGetStateManager() {
  return pcStateManager;
}

/**
* Return the version of this object.
*/
public Object pcGetVersion() {
  if (pcStateManager == null) {
    return null;
  }
  return pcStateManager.getVersion();
}

/**
* Set a new StateManager; if one is already attached, it decides the 
* replacement.
*/
public void pcReplaceStateManager(StateManager sm) throws SecurityException {
  // An attached manager decides what replaces it; its return value becomes the new manager.
  if (this.pcStateManager != null){
    this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
  }
  else {
    this.pcStateManager = sm;
  }
}

/**
* Not supported for this identity type.
*/
public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid) {
  throw new InternalException();
}

/**
* Not supported for this identity type.
*/
public void pcCopyKeyFieldsToObjectId(Object oid) {
  throw new InternalException();
}

/**
* Copy the key values from the given ObjectId to the instance.
*/
public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid) {
  // Writes the LongId's value into slot 4, id, through the consumer instead of assigning it here.
  fc.storeLongField(4 + pcInheritedFieldCount, ((LongId) oid).getId());
}

/**
* Copy the key values from the given ObjectId to the instance.
*/
public void pcCopyKeyFieldsFromObjectId(Object oid) {
  // Assigns id directly; a non-LongId oid throws ClassCastException.
  id = ((LongId) oid).getId();
}

/**
* Return a key object for this instance.
*/
public Object pcNewObjectIdInstance(Object oid) {
  // Builds an identity from the string form in oid, tied to this class.
  return new LongId(
mlcEntryClass!=null?mlcEntryClass:(mlcEntryClass=
classForName("edu.valdezo.game.sql.MlcEntry")),(String) oid);
}

/**
* Return a key object for this instance.
*/
public Object pcNewObjectIdInstance() {
  // Builds an identity from the current id, which is 0 before the database assigns one.
  return new LongId(
mlcEntryClass!=null?mlcEntryClass:(mlcEntryClass=
classForName("edu.valdezo.game.sql.MlcEntry")),id);
}

/**
* Return whether this instance is detached, or null if that cannot be told.
*/
public Boolean pcIsDetached() {
  // A manager's answer is final and returned as TRUE or FALSE.
  if (pcStateManager != null) {
    if (pcStateManager.isDetached()) {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }
  // Detached state other than the DESERIALIZED marker means detached.
  if (this.pcGetDetachedState() != null && this.pcGetDetachedState() != 
PersistenceCapable.DESERIALIZED) {
    return Boolean.TRUE;
  }
  // Without a manager, a nonzero database id is taken as proof the object was stored and is now
  // detached.
  if (id != 0l) {
    return Boolean.TRUE;
  }
  else if (!pcisDetachedStateDefinitive()) {
    // Since pcisDetachedStateDefinitive returns false, an unmanaged object with id 0 and no
    // detached state yields null, meaning unknown.
    return null;
  }
  return Boolean.FALSE;
}

/**
* The detached state of this class is never definitive.
*/
private boolean pcisDetachedStateDefinitive() { 
  // Constant false drives the null answer in pcIsDetached.
  return false;
}

/**
 * Returns whatever pcSetDetachedState last stored, or null; the field is transient, so it is lost
 * on Java serialization.
 */
public Object pcGetDetachedState() {
  return pcDetachedState;
}

/**
 * Stores the state as given; pcIsDetached compares it against DESERIALIZED.
 */
public void pcSetDetachedState(Object state) {
  pcDetachedState = state;
}

}
