package control;

import bdd.bdd_presolucions;
import bdd.connect;

import objectes.assignaturaTipologiaGrup;
import objectes.professor;

/**
 * Control of the groups preassigned to professors: hands each call on to bdd_presolucions.
 */
public class ctrl_presolucions {

    /**
     * This is the shared connection of ctrl_assignatures. All three methods delegate to
     * bdd_presolucions.
     */
    private static final connect con = ctrl_assignatures.con;

    public Object[] selectAll(professor p) {
        return bdd_presolucions.selectAll(con, p);
    }

    public boolean insert(assignaturaTipologiaGrup atg, professor p) {
        return bdd_presolucions.insert(con, atg, p);
    }

    public boolean delete(assignaturaTipologiaGrup atg, professor p) {
        return bdd_presolucions.delete(con, atg, p);
    }
}
