/*
 * Reads and writes the weekly timetable of half-hour slots in t_franja_horaria, and the slot links
 * in t_horaris_grups and t_horaris_professors, through static methods that each take the shared
 * connect wrapper. The select methods return one of four shapes: a flat list of slots, a 130-entry
 * 0/1 availability array, a map from group to slot ids, or a grid. The grid has one row per half
 * hour, with time labels in column 0 and the five days in columns 1 to 5. selectPersonalitzat also
 * overlays pre-solutions from t_presolucions onto that grid. The two actualitzaHoraris methods
 * apply a batch of slot additions and then a batch of slot removals. Every SQLException is logged
 * and swallowed, so callers get null, a partly filled result or a partly applied update instead of
 * an exception.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.assignatura;
import objectes.assignaturaTipologia;
import objectes.assignaturaTipologiaGrup;
import objectes.franjaHoraria;
import objectes.preSolucio;
import objectes.professor;

/**
 * Holds no state; every method prepares its own statements on con.getConn() and shares nothing
 * with the other calls.
 */
public class bdd_franja_horaria {
    
    /**
     * Builds the grid from every slot row in day, start and end order. Grid height is the row
     * count divided by 5, and the 26 fixed labels below mean the table must yield at least 26 rows
     * per day.
     */
    public static Object[][] selectAll(connect con) {
        Object[][] horari = null;
        try {
            String sql = "select * from t_franja_horaria order by t_franja_horaria_dia, t_franja_horaria_inici, t_franja_horaria_final";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            ResultSet rs = pStmt.executeQuery();
            // last() followed by getRow() gives the total row count; beforeFirst() further down
            // rewinds the cursor so the loop's first next() lands on the first row again.
            rs.last();
            int nreg = rs.getRow();
            // Integer division: 130 rows give 26 slots per day, and therefore 26 grid rows.
            int nregperdia = nreg / 5;
            horari = new Object[nregperdia][6];
            // The labels are fixed half-hour spans from 8:00 to 21:00 and do not come from the
            // table's start and end values.
            horari[0][0] = "8:00-8:30";
            horari[1][0] = "8:30-9:00";
            horari[2][0] = "9:00-9:30";
            horari[3][0] = "9:30-10:00";
            horari[4][0] = "10:00-10:30";
            horari[5][0] = "10:30-11:00";
            horari[6][0] = "11:00-11:30";
            horari[7][0] = "11:30-12:00";
            horari[8][0] = "12:00-12:30";
            horari[9][0] = "12:30-13:00";
            horari[10][0] = "13:00-13:30";
            horari[11][0] = "13:30-14:00";
            horari[12][0] = "14:00-14:30";
            horari[13][0] = "14:30-15:00";
            horari[14][0] = "15:00-15:30";
            horari[15][0] = "15:30-16:00";
            horari[16][0] = "16:00-16:30";
            horari[17][0] = "16:30-17:00";
            horari[18][0] = "17:00-17:30";
            horari[19][0] = "17:30-18:00";
            horari[20][0] = "18:00-18:30";
            horari[21][0] = "18:30-19:00";
            horari[22][0] = "19:00-19:30";
            horari[23][0] = "19:30-20:00";            
            horari[24][0] = "20:00-20:30";
            horari[25][0] = "20:30-21:00";
            rs.beforeFirst();
            int count = 0;
            while (rs.next()) {
                franjaHoraria aux = new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final"));
                // Rows are ordered by day, so count / nregperdia is the day (0-4) and count %
                // nregperdia the half-hour slot; column 0 holds the time label, so the day goes
                // one column to the right. With 26 slots a day, count 27 lands at row 1, column 2.
                horari[count % nregperdia][count / nregperdia + 1] = aux;
                count++;
            }
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            // On failure the method returns null, or the grid filled so far if the error came
            // after the array was allocated.
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return horari;
    }

    /**
     * Returns every slot as a franjaHoraria in day, start, end order, in an array sized exactly to
     * the row count; returns null if the query fails before allocation.
     */
    public static Object[] selectAllFranges(connect con) {
        Object[] horari = null;
        try {
            String sql = "select * from t_franja_horaria order by t_franja_horaria_dia, t_franja_horaria_inici, t_franja_horaria_final";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg = rs.getRow();
            rs.beforeFirst();
            horari = new Object[nreg];
            int count = 0;
            while (rs.next()) {
                franjaHoraria aux = new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final"));
                horari[count++] = aux;
            }
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return horari;
    }    

    /**
     * Maps each group the given professor can teach, skipping groups that already have a
     * pre-solution, to the sorted ids of the slots that group occupies.
     */
    public static HashMap<assignaturaTipologiaGrup, TreeSet> selectPresolucions(connect con, professor p) {
        HashMap<assignaturaTipologiaGrup, TreeSet> presolucions = new HashMap<assignaturaTipologiaGrup, TreeSet>();
        // Joins group schedules to t_capacitacions on subject and typology, so only groups whose
        // subject and typology match a capacitation row for the bound professor id are kept; the
        // NOT IN subquery drops any group already listed in t_presolucions.
        String sql =
                "select t_horaris_grups.*,t_assignatura_nom, t_grup_nom " +
                "from t_horaris_grups, t_capacitacions, t_assignatures, t_assignatures_tipologia_grup " +
                "where " +
                " t_assignatures_tipologia_grup.t_assignatura_id=t_horaris_grups.t_assignatura_id " +
                "and t_assignatures_tipologia_grup.t_tipologia_id=t_horaris_grups.t_tipologia_id " +
                "and t_assignatures_tipologia_grup.t_grup_id=t_horaris_grups.t_grup_id " +
                "and t_assignatures.t_assignatura_id=t_horaris_grups.t_assignatura_id " +
                "and t_horaris_grups.t_assignatura_id=t_capacitacions.t_assignatura_id " +
                "and t_horaris_grups.t_tipologia_id=t_capacitacions.t_assignatura_tipologia_id " +
                "and t_professor_id=? " +
                "and (t_horaris_grups.t_assignatura_id,t_horaris_grups.t_tipologia_id,t_horaris_grups.t_grup_id) not in (select t_assignatura_id,t_tipologia_id,t_grup_id from t_presolucions) " +
                "order by t_horaris_grups.t_assignatura_id,t_tipologia_id,t_grup_id,t_franja_horaria_id";


        PreparedStatement pStmt = null;
        try {
            pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            ResultSet rs = pStmt.executeQuery();
            int i = 0;
            while (rs.next()) {
                // Each row builds a new key object, so rows for the same group merge only through
                // assignaturaTipologiaGrup's equals and hashCode, as HashMap lookups require.
                assignaturaTipologiaGrup atg = new assignaturaTipologiaGrup(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"), rs.getInt("t_grup_id"), rs.getString("t_grup_nom"));
                // si container ja conte la eix
                if (presolucions.get(atg) != null) {
                    TreeSet aux = presolucions.get(atg);
                    // TreeSet keeps the slot ids sorted and drops duplicates, so a group returned
                    // twice for one slot lists that slot once.
                    aux.add(new Integer(rs.getInt("t_franja_horaria_id")));
                } else {
                    TreeSet aux = new TreeSet();
                    aux.add(new Integer(rs.getInt("t_franja_horaria_id")));
                    presolucions.put(atg, aux);

                }

            }
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
        }
        return presolucions;
    }

    /**
     * Returns a 130-entry array, 5 days by 26 slots, holding boxed 1 at each slot the professor
     * has in the given term and boxed 0 everywhere else.
     */
    public static Object[] selectHoresLliures(connect con, professor p, int quatrimestre) {
        Object[] lliures = new Object[5 * 26];

        // Filling with 0 first means every entry is non-null, even for slots the query never
        // returns.
        for (int i = 0; i < 5 * 26; i++) {
            lliures[i] = 0;
        }

        PreparedStatement pStmt = null;
        String sql = "select t_franja_horaria_id from t_horaris_professors where t_quatrimestre=? and t_professor_id=?";

        try {
            pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, quatrimestre);
            pStmt.setInt(2, p.getId());
            ResultSet rs = pStmt.executeQuery();
            while (rs.next()) {
                // Slot ids are treated as 1-based: id 1 sets lliures[0] and id 130 sets
                // lliures[129]. An id outside 1 to 130 throws ArrayIndexOutOfBoundsException,
                // which the SQLException handler does not catch.
                int index = Integer.parseInt(rs.getString("t_franja_horaria_id"));
                lliures[index - 1] = 1;
            }
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
        }
        return lliures;
    }

    /**
     * Same 130-entry 0/1 array as the professor version, but filled from the slots stored for one
     * subject, typology and group in the given term.
     */
    public static Object[] selectHoresLliures(connect con, assignaturaTipologiaGrup atg, int quatrimestre) {
        Object[] lliures = new Object[5 * 26];

        for (int i = 0; i < 5 * 26; i++) {
            lliures[i] = 0;
        }

        PreparedStatement pStmt = null;
        String sql = "select t_franja_horaria_id from t_horaris_grups where t_assignatura_id=? and t_tipologia_id=? and t_grup_id=? and t_quatrimestre=?";

        try {
            pStmt = con.getConn().prepareStatement(sql);
            // Parameters are bound in the SQL's order: subject id, typology, group, then term.
            pStmt.setInt(1, atg.getId());
            pStmt.setInt(2, atg.getTipologia());
            pStmt.setInt(3, atg.getGrup());
            pStmt.setInt(4, quatrimestre);
            ResultSet rs = pStmt.executeQuery();
            while (rs.next()) {
                int index = Integer.parseInt(rs.getString("t_franja_horaria_id"));
                lliures[index - 1] = 1;
            }
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
        }
        return lliures;
    }


    /**
     * Builds the 26 by 6 grid for a group, a typology of a subject, a whole subject or a professor
     * in one term. It does this in three steps: prepare the slot query for the given type, load
     * the matching pre-solutions into one of the two maps, then fill the grid from the slot query.
     */
    public static Object[][] selectPersonalitzat(connect con, Object obj, int quatrimestre) {
        Object[][] horari = null;
        PreparedStatement pStmt = null;
        PreparedStatement pStmt2 = null;
        HashMap<String, preSolucio> grupsPreAssignats = new HashMap<String, preSolucio>();
        HashMap<Integer, preSolucio> professorsPreAssignats = new HashMap<Integer, preSolucio>();

        // The instanceof tests run in this order, and pStmt is prepared only inside these four
        // branches; an object matching more than one type takes the first branch that matches.
        if (obj instanceof assignaturaTipologiaGrup) {
            try {
                // The left join keeps every slot. disponible is 1 where this group has the slot in
                // the term, and 0 where the t2 side is null.
                String sql =
                        "select distinct t_franja_horaria.*,t2.*, not isnull(t2.t_franja_horaria_id) as disponible " +
                        "from t_franja_horaria left outer join (select * from t_horaris_grups where t_grup_id=? and t_tipologia_id=? and t_assignatura_id=? and t_quatrimestre=?) as t2 " +
                        "on (t_franja_horaria.t_franja_horaria_id=t2.t_franja_horaria_id) " +
                        "order by t_franja_horaria.t_franja_horaria_id";
                pStmt = con.getConn().prepareStatement(sql);
                pStmt.setInt(1, ((assignaturaTipologiaGrup) obj).getGrup());
                pStmt.setInt(2, ((assignaturaTipologiaGrup) obj).getTipologia());
                pStmt.setInt(3, ((assignaturaTipologiaGrup) obj).getId());
                pStmt.setInt(4, quatrimestre);
            } catch (SQLException ex) {
                Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (obj instanceof assignaturaTipologia) {
            try {
                // Yields one row per slot for each group of this subject and typology holding that
                // slot, or a single row with null group columns when no group holds it; rows are
                // ordered by day and start so one slot's rows arrive together.
                String sql =
                        "select *, not isnull(t2.t_franja_horaria_id) as disponible " +
                        "from t_franja_horaria " +
                        "left outer join (select t_assignatures_tipologia_grup.*,t_franja_horaria_id from t_horaris_grups, t_assignatures_tipologia_grup where t_horaris_grups.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id " +
                        "and t_horaris_grups.t_tipologia_id=t_assignatures_tipologia_grup.t_tipologia_id " +
                        "and t_horaris_grups.t_grup_id=t_assignatures_tipologia_grup.t_grup_id " +
                        "and t_horaris_grups.t_tipologia_id=? " +
                        "and t_horaris_grups.t_assignatura_id=? " +
                        "and t_quatrimestre=?) as t2 on (t_franja_horaria.t_franja_horaria_id=t2.t_franja_horaria_id) " +
                        "order by t_franja_horaria.t_franja_horaria_dia,t_franja_horaria.t_franja_horaria_inici, " +
                        "t_tipologia_id,t_grup_id";
                pStmt = con.getConn().prepareStatement(sql);
                pStmt.setInt(1, ((assignaturaTipologia) obj).getTipologia());
                pStmt.setInt(2, ((assignaturaTipologia) obj).getId());
                pStmt.setInt(3, quatrimestre);
            } catch (SQLException ex) {
                Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (obj instanceof assignatura) {
            try {
                // Same shape as the typology query, but it covers the groups of every typology of
                // the subject.
                String sql =
                        "select *, not isnull(t2.t_franja_horaria_id) as disponible " +
                        "from t_franja_horaria " +
                        "left outer join (select t_assignatures_tipologia_grup.*,t_franja_horaria_id from t_horaris_grups, t_assignatures_tipologia_grup where t_horaris_grups.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id " +
                        "and t_horaris_grups.t_tipologia_id=t_assignatures_tipologia_grup.t_tipologia_id " +
                        "and t_horaris_grups.t_grup_id=t_assignatures_tipologia_grup.t_grup_id " +
                        "and t_horaris_grups.t_assignatura_id=? " +
                        "and t_quatrimestre=?) as t2 on (t_franja_horaria.t_franja_horaria_id=t2.t_franja_horaria_id) " +
                        "order by t_franja_horaria.t_franja_horaria_dia,t_franja_horaria.t_franja_horaria_inici," +
                        "t_assignatura_id,t_tipologia_id,t_grup_id";

                pStmt = con.getConn().prepareStatement(sql);
                pStmt.setInt(1, ((assignatura) obj).getId());
                pStmt.setInt(2, quatrimestre);
            } catch (SQLException ex) {
                Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (obj instanceof professor) {
            try {
                // One row per slot, with disponible set to 1 where the professor has that slot in
                // the term.
                String sql =
                        "select distinct t_franja_horaria.*, not isnull(t2.t_franja_horaria_id) as disponible " +
                        "from t_franja_horaria left outer join (select * from t_horaris_professors where t_professor_id=? and t_quatrimestre=?) as t2 " +
                        "on (t_franja_horaria.t_franja_horaria_id=t2.t_franja_horaria_id) " +
                        "order by t_franja_horaria.t_franja_horaria_id";
                pStmt = con.getConn().prepareStatement(sql);
                pStmt.setInt(1, ((professor) obj).getId());
                pStmt.setInt(2, quatrimestre);
            } catch (SQLException ex) {
                Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        //cerquem les presolucions
        try {

            // For a professor, only that professor's pre-solutions in the term are loaded, one row
            // per slot that the pre-assigned group occupies.
            if (obj instanceof professor) {
                String sql2 = "select t_presolucions.*, t_horaris_grups.t_franja_horaria_id, t_professor_nom, t_professor_cognom, t_assignatura_nom, t_grup_nom " +
                        "from t_presolucions, t_horaris_grups, t_professors, t_assignatures, t_assignatures_tipologia_grup " +
                        "where t_presolucions.t_assignatura_id=t_horaris_grups.t_assignatura_id " +
                        "and t_presolucions.t_tipologia_id=t_horaris_grups.t_tipologia_id " +
                        "and t_presolucions.t_grup_id=t_horaris_grups.t_grup_id " +
                        "and t_professors.t_professor_id=t_presolucions.t_professor_id " +
                        "and t_assignatures.t_assignatura_id=t_presolucions.t_assignatura_id " +
                        "and t_presolucions.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id " +
                        "and t_presolucions.t_tipologia_id=t_assignatures_tipologia_grup.t_tipologia_id " +
                        "and t_presolucions.t_grup_id=t_assignatures_tipologia_grup.t_grup_id " +
                        "and t_presolucions.t_professor_id=? " +
                        "and t_quatrimestre=?";

                pStmt2 = con.getConn().prepareStatement(sql2);
                pStmt2.setInt(1, ((professor) obj).getId());
                pStmt2.setInt(2, quatrimestre);

                ResultSet rs2 = pStmt2.executeQuery();
                while (rs2.next()) {
                    assignaturaTipologiaGrup atg = new assignaturaTipologiaGrup(rs2.getInt("t_assignatura_id"), rs2.getString("t_assignatura_nom"), rs2.getInt("t_tipologia_id"), rs2.getInt("t_grup_id"), rs2.getString("t_grup_nom"));
                    // Keyed by slot id, so if two of this professor's pre-solutions share a slot,
                    // the later row overwrites the earlier one.
                    Integer key = rs2.getInt("t_franja_horaria_id");
                    professor p = new professor(rs2.getInt("t_professor_id"), rs2.getString("t_professor_nom"), rs2.getString("t_professor_cognom"));
                    professorsPreAssignats.put(key, new preSolucio(p, atg));
                }
            } else {
                // For the other types, every pre-solution is loaded with no term or entity filter,
                // grouped to one row per t_presolucio_id.
                String sql2 = "select t_presolucions.*,t_professors.*,t_assignatures_tipologia_grup.*,t_assignatures.* " +
                        "from t_presolucions, t_horaris_grups, t_professors, t_assignatures_tipologia_grup, t_assignatures " +
                        "where t_presolucions.t_assignatura_id=t_horaris_grups.t_assignatura_id " +
                        "and t_presolucions.t_tipologia_id=t_horaris_grups.t_tipologia_id " +
                        "and t_presolucions.t_grup_id=t_horaris_grups.t_grup_id " +
                        "and t_presolucions.t_professor_id=t_professors.t_professor_id " +
                        "and t_presolucions.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id " +
                        "and t_presolucions.t_tipologia_id=t_assignatures_tipologia_grup.t_tipologia_id " +
                        "and t_presolucions.t_grup_id=t_assignatures_tipologia_grup.t_grup_id " +
                        "and t_assignatures.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id " +
                        "group by t_presolucio_id";

                pStmt2 = con.getConn().prepareStatement(sql2);
                ResultSet rs2 = pStmt2.executeQuery();
                while (rs2.next()) {
                    assignaturaTipologiaGrup atg = new assignaturaTipologiaGrup(rs2.getInt("t_assignatura_id"), rs2.getString("t_assignatura_nom"), rs2.getInt("t_tipologia_id"), rs2.getInt("t_grup_id"), rs2.getString("t_grup_nom"));
                    // The key joins the three ids with '#': subject 12, typology 2 and group 3
                    // give "12#2#3". The grid loops build the same string from each slot row to
                    // look a group up.
                    String key = rs2.getInt("t_assignatura_id") + "#" + rs2.getInt("t_tipologia_id") + "#" + rs2.getInt("t_grup_id");
                    professor p = new professor(rs2.getInt("t_professor_id"), rs2.getString("t_professor_nom"), rs2.getString("t_professor_cognom"));
                    grupsPreAssignats.put(key, new preSolucio(p, atg));
                }
            }
            pStmt2.close();

        } catch (SQLException ex) {
            Logger.getLogger(bdd_franja_horaria.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            // This query is the one prepared by the type branch above.
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            // Here the grid size is fixed at 26 rows by 6 columns, whatever the slot query
            // returns.
            int nreg = 26 * 5;
            int nregperdia = nreg / 5;
            horari = new Object[nregperdia][6];
            horari[0][0] = "8:00-8:30";
            horari[1][0] = "8:30-9:00";
            horari[2][0] = "9:00-9:30";
            horari[3][0] = "9:30-10:00";
            horari[4][0] = "10:00-10:30";
            horari[5][0] = "10:30-11:00";
            horari[6][0] = "11:00-11:30";
            horari[7][0] = "11:30-12:00";
            horari[8][0] = "12:00-12:30";
            horari[9][0] = "12:30-13:00";
            horari[10][0] = "13:00-13:30";
            horari[11][0] = "13:30-14:00";
            horari[12][0] = "14:00-14:30";
            horari[13][0] = "14:30-15:00";
            horari[14][0] = "15:00-15:30";
            horari[15][0] = "15:30-16:00";
            horari[16][0] = "16:00-16:30";
            horari[17][0] = "16:30-17:00";
            horari[18][0] = "17:00-17:30";
            horari[19][0] = "17:30-18:00";
            horari[20][0] = "18:00-18:30";
            horari[21][0] = "18:30-19:00";
            horari[22][0] = "19:00-19:30";
            horari[23][0] = "19:30-20:00";
            horari[24][0] = "20:00-20:30";
            horari[25][0] = "20:30-21:00";
            rs.beforeFirst();
            if (obj instanceof assignaturaTipologiaGrup) {
                int count = 0;
                while (rs.next()) {
                    // Where the group lacks the slot, the t2 columns are SQL NULL and getInt
                    // returns 0, so the key becomes "0#0#0".
                    String key = rs.getInt("t_assignatura_id") + "#" + rs.getInt("t_tipologia_id") + "#" + rs.getInt("t_grup_id");
                    Object aux;
                    if (grupsPreAssignats.containsKey(key)) {
                        // A new preSolucio is built from the stored one for this cell, then given
                        // this row's slot through setFranja.
                        aux = new preSolucio(grupsPreAssignats.get(key));
                        ((preSolucio) aux).setFranja(new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final")));
                    } else {
                        aux = new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final"));
                        // A plain slot is marked only when the group holds it in the term.
                        if (rs.getInt("disponible") == 1) {
                            ((franjaHoraria) aux).setMarcat(true);
                        }
                    }
                    // Placement uses the same count arithmetic as selectAll, so the slot-id order
                    // of the rows decides which cell each slot lands in.
                    horari[count % nregperdia][count / nregperdia + 1] = aux;
                    count++;
                }
            } else if (obj instanceof assignaturaTipologia || obj instanceof assignatura) {
                rs.beforeFirst();
                int count = 0;
                while (rs.next()) {
                    // Group ids are read from the joined group columns; on rows with no group they
                    // come back as 0 and the name as null.
                    int idAss = rs.getInt("t_assignatura_id");
                    int idTip = rs.getInt("t_tipologia_id");
                    int idGrup = rs.getInt("t_grup_id");
                    String nomGrup = rs.getString("t_grup_nom");
                    String key = rs.getInt("t_assignatura_id") + "#" + rs.getInt("t_tipologia_id") + "#" + rs.getInt("t_grup_id");

                    Object aux;
                    if (grupsPreAssignats.containsKey(key)) {
                        aux = new preSolucio(grupsPreAssignats.get(key));
                        ((preSolucio) aux).setFranja(new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final")));
                    } else if (rs.getInt("disponible") == 0) {
                        // An unavailable slot stores null, which leaves the cell empty so a later
                        // row for the same slot can still fill it.
                        aux = null;
                    } else {
                        // The subject name is passed as null; only the ids and group name are
                        // taken from this row.
                        aux = new assignaturaTipologiaGrup(idAss, null, idTip, idGrup, nomGrup);
                    }

                    // fila: franges de mitja hora a partir de les 8:00; columna: dia + 1
                    int x_act = (rs.getInt("t_franja_horaria_inici") - 8 * 3600) / (1800);
                    // With inici 36000 and dia 2, x_act is (36000 - 28800) / 1800 = 4, the
                    // 10:00-10:30 row, and y_act is 3.
                    int y_act = rs.getInt("t_franja_horaria_dia") + 1;
                    // The first value for a cell is stored directly. A second value turns the cell
                    // into an ArrayList holding both, provided the first was a group or a
                    // pre-solution, and later values are appended to that list. This lets several
                    // groups share one slot.
                    if (horari[x_act][y_act] == null) {
                        horari[x_act][y_act] = aux;
                    } else if (horari[x_act][y_act] instanceof assignaturaTipologiaGrup || horari[x_act][y_act] instanceof preSolucio) {
                        ArrayList x = new ArrayList();
                        x.add(horari[x_act][y_act]);
                        x.add(aux);
                        horari[x_act][y_act] = x;
                    } else if(horari[x_act][y_act] instanceof ArrayList){
                        ArrayList x = (ArrayList) horari[x_act][y_act];
                        x.add(aux);
                    }
                }
            } else if (obj instanceof professor) {
                if (obj instanceof professor) {
                    int count = 0;
                    while (rs.next()) {
                        // Professor pre-solutions are matched by slot id rather than by group key.
                        Integer key = rs.getInt("t_franja_horaria_id");
                        Object aux;

                        // A new preSolucio is built from the stored one for this cell and then
                        // given the row's slot, as in the group branch.
                        if (professorsPreAssignats.containsKey(key)) {
                            aux = new preSolucio(professorsPreAssignats.get(key));
                            franjaHoraria fj = new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final"));
                            ((preSolucio) aux).setFranja(fj);
                        } else {
                            aux = new franjaHoraria(rs.getInt("t_franja_horaria_id"), rs.getInt("t_franja_horaria_dia"), rs.getInt("t_franja_horaria_inici"), rs.getInt("t_franja_horaria_final"));
                            // disponible is 1 when the professor already has this slot in the
                            // term.
                            if (rs.getInt("disponible") == 1) {
                                ((franjaHoraria) aux).setMarcat(true);
                            }
                        }

                        // Cells are filled sequentially by slot-id order, as in the group branch.
                        horari[count % nregperdia][count / nregperdia + 1] = aux;
                        count++;
                    }
                }
            }
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            // A failure here returns the labelled grid as filled so far, or null if it came before
            // allocation.
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return horari;
    }

    /**
     * Adds the slot ids in frangesAdd, then removes those in frangesDel, for one group in one
     * term. Each non-empty list becomes a single statement with five parameters per slot, and an
     * empty list issues no statement.
     */
    public static void actualitzaHoraris(connect con, assignaturaTipologiaGrup atg, Vector<Integer> frangesDel, Vector<Integer> frangesAdd, int quatrimestre) {
        String union = "";
        
        try {
            int i;
            if (!frangesAdd.isEmpty() && frangesAdd.size() > 0) {
                // For n slots the loop appends n - 1 extra select rows, giving n groups of five
                // placeholders; three slots give 15 parameters.
                for (i = 1; i < frangesAdd.size(); i++) {
                    union += " union all select ?,?,?,?,?";
                }
                
                // INSERT IGNORE skips slots the group already has instead of failing the whole
                // statement.
                String sql = "insert ignore into t_horaris_grups(t_grup_id,t_assignatura_id, t_tipologia_id,t_franja_horaria_id, t_quatrimestre) select ?,?,?,?,?" + union;
                PreparedStatement pStmt = con.getConn().prepareStatement(sql);
                for (i = 0; i < frangesAdd.size(); i++) {
                    // Values follow the insert's column order: group, subject, typology, slot,
                    // term. Slot i uses indexes i*5+1 to i*5+5, so i = 2 fills 11 to 15.
                    pStmt.setInt((i * 5) + 1, atg.getGrup());
                    pStmt.setInt((i * 5) + 2, atg.getId());
                    pStmt.setInt((i * 5) + 3, atg.getTipologia());
                    pStmt.setInt((i * 5) + 4, frangesAdd.elementAt(i));
                    pStmt.setInt((i * 5) + 5, quatrimestre);
                }
                pStmt.executeUpdate();
                pStmt.close();
            }
            // Deletes run after the inserts, so a slot that appears in both lists ends up removed.
            union = "";
            if (!frangesDel.isEmpty() && frangesDel.size() > 0) {
                for (i = 1; i < frangesDel.size(); i++) {
                    union += " or (t_grup_id=? and t_assignatura_id=? and t_tipologia_id=? and t_franja_horaria_id=? and t_quatrimestre=?)";
                }
                
                // One bracketed condition per slot, joined by OR, so a single statement removes
                // every listed slot for this group and term.
                String sql2 = "delete from t_horaris_grups where (t_grup_id=? and t_assignatura_id=? and t_tipologia_id=? and t_franja_horaria_id=? and t_quatrimestre=?)" + union;
                PreparedStatement pStmt2 = con.getConn().prepareStatement(sql2);
                for (i = 0; i < frangesDel.size(); i++) {
                    pStmt2.setInt((i * 5) + 1, atg.getGrup());
                    pStmt2.setInt((i * 5) + 2, atg.getId());
                    pStmt2.setInt((i * 5) + 3, atg.getTipologia());
                    pStmt2.setInt((i * 5) + 4, frangesDel.elementAt(i));
                    pStmt2.setInt((i * 5) + 5, quatrimestre);
                }
                pStmt2.executeUpdate();
                pStmt2.close();
            }
        } catch (SQLException ex) {
            // An error in the insert skips the delete, because both share this try block.
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Professor version of the batch update, with three parameters per slot: professor, slot and
     * term. Each list element may be a franjaHoraria, whose id is used, or an Integer slot id.
     */
    public static void actualitzaHoraris(connect con, professor p, Vector<Object> frangesDel, Vector<Object> frangesAdd, int quatrimestre) {
        String union = "";
        
        try {
            if (!frangesAdd.isEmpty()) {
                if (frangesAdd.size() > 1) {
                    for (int i = 1; i < frangesAdd.size(); i++) {
                        // n slots give n - 1 extra select rows, and so 3n placeholders in all.
                        union += " union all select ?,?,?";
                    }
                }
                String sql = "insert ignore into t_horaris_professors(t_professor_id,t_franja_horaria_id,t_quatrimestre) select ?,?,?" + union;
                PreparedStatement pStmt = con.getConn().prepareStatement(sql);
                for (int i = 0; i < frangesAdd.size(); i++) {
                    // Slot i uses indexes i*3+1 to i*3+3, so i = 1 fills 4 to 6.
                    pStmt.setInt((i * 3) + 1, p.getId());
                    // An element that is neither a franjaHoraria nor an Integer makes the cast
                    // throw ClassCastException, which the handler does not catch.
                    if (frangesAdd.elementAt(i) instanceof franjaHoraria) {
                        pStmt.setInt((i * 3) + 2, ((franjaHoraria) frangesAdd.elementAt(i)).getId());
                    } else {
                        pStmt.setInt((i * 3) + 2, (Integer) frangesAdd.elementAt(i));
                    }
                    pStmt.setInt((i * 3) + 3, quatrimestre);
                }
                pStmt.executeUpdate();
                pStmt.close();
            }
            union = "";
            // Deletion runs after insertion, so a slot in both lists ends up removed for this
            // professor and term.
            if (!frangesDel.isEmpty()) {
                if (frangesDel.size() > 1) {
                    for (int i = 1; i < frangesDel.size(); i++) {
                        union += " or (t_professor_id=? and t_franja_horaria_id=? and t_quatrimestre=?)";
                    }
                }
                
                // Each slot adds one OR condition on professor, slot and term, and parameters are
                // bound three per slot in that order.
                String sql2 = "delete from t_horaris_professors where (t_professor_id=? and t_franja_horaria_id=? and t_quatrimestre=?)" + union;
                PreparedStatement pStmt2 = con.getConn().prepareStatement(sql2);
                for (int i = 0; i < frangesDel.size(); i++) {
                    pStmt2.setInt((i * 3) + 1, p.getId());
                    if (frangesDel.elementAt(i) instanceof franjaHoraria) {
                        pStmt2.setInt((i * 3) + 2, ((franjaHoraria) frangesDel.elementAt(i)).getId());
                    } else {
                        pStmt2.setInt((i * 3) + 2, (Integer) frangesDel.elementAt(i));
                    }
                    
                    pStmt2.setInt((i * 3) + 3, quatrimestre);
                }
                pStmt2.executeUpdate();
                pStmt2.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
}
