/*
 * Manages the named groups that each subject tipologia is split into, stored in
 * t_assignatures_tipologia_grup and joined with t_assignatures for the subject name. Reads return
 * arrays sized by a last()/getRow() count, either as subject–tipologia pairs or as group objects
 * that also carry the group id and name. Groups are added by subject, tipologia and name, and they
 * are renamed or deleted by the subject, tipologia and group id triple. Deleting a group first
 * removes its schedule rows. SQLExceptions are logged and never rethrown.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.assignaturaTipologia;
import objectes.assignaturaTipologiaGrup;

public class bdd_assignatures_tipologia_grup {

    /**
     * Builds one subject–tipologia object per group row, with no group data, so a pair with three
     * groups appears three times. An empty result gives a length-0 array, and a failing query
     * gives null.
     */
    public static Object[] selectAll(connect con) {
        assignaturaTipologia[] assignaturesTipologia = null;
        try {
            String sql = "SELECT * FROM t_assignatures_tipologia_grup,t_assignatures "
                    + "WHERE t_assignatures.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);

            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();

            rs.last();
            int nreg = rs.getRow();
            assignaturesTipologia = new assignaturaTipologia[nreg];
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                // Creación de la assignatura
                assignaturaTipologia aux = new assignaturaTipologia(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"));
                // Añadir assignatura al array
                assignaturesTipologia[count++] = aux;
            }

            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia_grup.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignaturesTipologia;
    }

    /**
     * Runs the same join as selectAll, but each element also keeps the group id and group name.
     */
    public static Object[] selectAllGrups(connect con) {
        assignaturaTipologiaGrup[] assignaturesTipologiaGrups = null;
        try {
            String sql = "SELECT * FROM t_assignatures_tipologia_grup,t_assignatures "
                    + "WHERE t_assignatures.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);

            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();

            rs.last();
            int nreg = rs.getRow();
            assignaturesTipologiaGrups = new assignaturaTipologiaGrup[nreg];
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                // Creación de la assignatura
                assignaturaTipologiaGrup aux = new assignaturaTipologiaGrup(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"), rs.getInt("t_grup_id"), rs.getString("t_grup_nom"));

                // Añadir assignatura al array
                assignaturesTipologiaGrups[count++] = aux;
            }

            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia_grup.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignaturesTipologiaGrups;
    }

    /**
     * Returns the groups of one subject and tipologia, sized and filled the same way as the other
     * selects.
     */
    public static Object[] selectById(connect con, int id, int idTipologia) {
        assignaturaTipologiaGrup[] assignaturesTipologiaGrup = null;
        try {
            String sql = "SELECT * FROM t_assignatures_tipologia_grup,t_assignatures "
                    + "WHERE t_assignatures.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id and t_assignatures_tipologia_grup.t_tipologia_id=? and t_assignatures_tipologia_grup.t_assignatura_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            // The SQL tests tipologia before subject, so idTipologia binds to placeholder 1 and id
            // to placeholder 2; swapping them would match other rows.
            pStmt.setInt(1, idTipologia);
            pStmt.setInt(2, id);
            //Extraemos todo el contenido de la taula
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg = rs.getRow();
            assignaturesTipologiaGrup = new assignaturaTipologiaGrup[nreg];
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                // Creación de la assignatura
                assignaturaTipologiaGrup aux = new assignaturaTipologiaGrup(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"), rs.getInt("t_grup_id"), rs.getString("t_grup_nom"));
                // Añadir assignatura al array
                assignaturesTipologiaGrup[count++] = aux;
            }
            // Cierre del ResultSet
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia_grup.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignaturesTipologiaGrup;
    }

    /**
     * Adds a group by name; t_grup_id is not supplied, so its value comes from the table
     * definition. Nothing is returned, so the caller does not learn the new group's id, and a
     * failure is only logged.
     */
    public static void afegirGrup(connect con, int idAssignatura, int idTipologia, String nomGrup) {
        try {
            String sql
                    = "INSERT into t_assignatures_tipologia_grup(t_assignatura_id,t_tipologia_id,t_grup_nom) values(?,?,?)";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, idAssignatura);
            pStmt.setInt(2, idTipologia);
            pStmt.setString(3, nomGrup);
            pStmt.executeUpdate();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Renames the one group matched by subject id, tipologia and group id; if no row matches,
     * nothing changes.
     */
    public static void updateGrup(connect con, assignaturaTipologiaGrup g) {
        try {
            String sql = "update t_assignatures_tipologia_grup set t_grup_nom=? where t_assignatura_id=? and t_tipologia_id=? and t_grup_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);

            pStmt.setString(1, g.getNomGrup());
            pStmt.setInt(2, g.getId()); // id
            pStmt.setInt(3, g.getTipologia());
            pStmt.setInt(4, g.getGrup());

            pStmt.executeUpdate();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void deleteGrup(connect con, assignaturaTipologiaGrup g) {
        try {
            // Esborrado de los grupos y las horas de la tipologuia
            String sql_hg = "delete from t_horaris_grups where t_assignatura_id=? and t_tipologia_id=? and t_grup_id=?";
            String sql_atg = "delete from t_assignatures_tipologia_grup where t_assignatura_id=? and t_tipologia_id=? and t_grup_id=?";

            PreparedStatement pStmt_hg = con.getConn().prepareStatement(sql_hg);
            PreparedStatement pStmt_atg = con.getConn().prepareStatement(sql_atg);

            pStmt_hg.setInt(1, g.getId());
            pStmt_hg.setInt(2, g.getTipologia());
            pStmt_hg.setInt(3, g.getGrup());
            pStmt_atg.setInt(1, g.getId());
            pStmt_atg.setInt(2, g.getTipologia());
            pStmt_atg.setInt(3, g.getGrup());

            // The group's schedule rows are deleted before the group row itself, the same order
            // deleteTipologia and deleteAssignatura follow.
            pStmt_hg.executeUpdate();
            pStmt_atg.executeUpdate();
            pStmt_hg.close();
            pStmt_atg.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures_tipologia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
