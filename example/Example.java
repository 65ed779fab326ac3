/*
 * Builds a game, records a sequence of episodes on an MlcEntry for that game's rule set, stores
 * the entry through JPA, then loads it with a second EntityManager and prints its counters. A
 * single StringBuffer collects the refusal message of any addEpisode call.
 */
import edu.valdezo.game.sql.Game;
import edu.valdezo.game.sql.MlcEntry;
import edu.valdezo.game.sql.TrivialGameGenerator;
import edu.valdezo.game.util.RandomRG;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Takes a game from a generator, records a learner's episodes on its rule set, stores the entry
 * through the persistence unit "game" and reads it back.
 */
public class Example
{
    public static void main(String[] args)
    {
        // The generator hands back the Game it was built with each time, as
        // TrivialGameGeneratorTest expects, so game.rules is "sixteen-pieces".
        TrivialGameGenerator generator =
            new TrivialGameGenerator(new RandomRG(), new Game("sixteen-pieces"));
        Game game = generator.nextGame();

        // The arguments are the nickname, rule set name, run number and upload time that matches
        // and getUploadTime check in the tests.
        MlcEntry entry = new MlcEntry("ana", game.rules, 1, new Date());
        StringBuffer errmsg = new StringBuffer();
        // A cleared episode is accepted only if move_acc equals pieces/moves, here 16/20 = 0.8;
        // addEpisode returns false and writes into errmsg otherwise.
        entry.addEpisode(0, 16, 20, 0.8, true, errmsg);
        entry.addEpisode(1, 16, 30, 0.2, false, errmsg);
        // Boards 2 to 11 are ten error-free episodes in a row, the count MlcEntryTest shows to
        // mark a rule set learned.
        for (int board = 2; board < 12; board++)
        {
            entry.addEpisode(board, 16, 16, 1.0, true, errmsg);
        }

        EntityManagerFactory emf = Persistence.createEntityManagerFactory("game");
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(entry);
        em.getTransaction().commit();
        // The identifier is read after commit, once the insert has run, and is needed to find the
        // entry again.
        Object id = emf.getPersistenceUnitUtil().getIdentifier(entry);
        em.close();

        // A fresh EntityManager keeps find from being answered by the first manager's persistence
        // context.
        em = emf.createEntityManager();
        MlcEntry stored = em.find(MlcEntry.class, id);
        System.out.println(stored.getNickname() + " on " + stored.getRuleSetName()
                           + ", run " + stored.getRunNo() + ": "
                           + stored.getTotalEpisodes() + " episodes, "
                           + stored.getTotalMoves() + " moves, "
                           + stored.getTotalErrors() + " errors; streak "
                           + stored.getEndStreakEpisodes() + " episodes, "
                           + stored.getEndStreakMoves() + " moves; learned "
                           + stored.getLearned() + " after "
                           + stored.getEpisodesUntilLearned() + " episodes, "
                           + stored.getMovesUntilLearned() + " moves, "
                           + stored.getErrorsUntilLearned() + " errors");
        em.close();
        emf.close();
    }
}
