/*
 * Reads the typologies stored under an id, either as untyped rows or as assignaturaTipologia
 * objects, sets the credits of one typology and deletes one, keeping no state beyond the shared
 * connection.
 */
package control;

import bdd.bdd_assignatures_tipologia;
import bdd.connect;

import objectes.assignaturaTipologia;

/**
 * Control of the typologies of a subject: hands each call on to bdd_assignatures_tipologia.
 */
public class ctrl_assignatures_tipologies {

    /**
     * Reading this field makes ctrl_assignatures initialise first, and that creates the connect
     * object.
     */
    private static final connect con = ctrl_assignatures.con;

    public Object[] selectById(int id) {
        return bdd_assignatures_tipologia.selectById(con, id);
    }

    public assignaturaTipologia[] getTipologiesById(int id) {
        return bdd_assignatures_tipologia.getTipologiesById(con, id);
    }

    public void updateTipologia(int id, int idTipologia, int nCredits) {
        bdd_assignatures_tipologia.updateTipologia(con, id, idTipologia, nCredits);
    }

    public void deleteTipologia(assignaturaTipologia at) {
        bdd_assignatures_tipologia.deleteTipologia(con, at);
    }
}
