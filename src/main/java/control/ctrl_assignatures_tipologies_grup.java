/*
 * Lists every group or those under a subject id and typology id, adds a named group, and saves or
 * removes a group object; instances hold no state, so a caller may create one per use.
 */
package control;

import bdd.bdd_assignatures_tipologia_grup;
import bdd.connect;

import objectes.assignaturaTipologiaGrup;

/**
 * Control of the groups of a typology: hands each call on to bdd_assignatures_tipologia_grup.
 */
public class ctrl_assignatures_tipologies_grup {

    /**
     * The connection object of ctrl_assignatures; reading it here makes that class initialise
     * first.
     */
    private static final connect con = ctrl_assignatures.con;

    public Object[] selectAllGrups() {
        return bdd_assignatures_tipologia_grup.selectAllGrups(con);
    }

    public Object[] selectById(int id, int idTipologia) {
        return bdd_assignatures_tipologia_grup.selectById(con, id, idTipologia);
    }

    /**
     * A new group needs only the subject id, the typology id and its name, not a group object.
     */
    public void afegirGrup(int idAssignatura, int idTipologia, String nomGrup) {
        bdd_assignatures_tipologia_grup.afegirGrup(con, idAssignatura, idTipologia, nomGrup);
    }

    public void updateGrup(assignaturaTipologiaGrup g) {
        bdd_assignatures_tipologia_grup.updateGrup(con, g);
    }

    public void deleteGrup(assignaturaTipologiaGrup g) {
        bdd_assignatures_tipologia_grup.deleteGrup(con, g);
    }
}
