/*
 * Shows a solver result as weekly timetables per professor and exports the one on screen to PDF.
 * The constructor takes the solution text, where each professor has one row with one '0'/'1'
 * character per subject. It also reads subject slot flags, professor availability, names, groups
 * and type digits from ./dadespfc.dzn in the working directory, and it builds an availability grid
 * for each professor. Clicking a professor or a tab fills the shared auxTaula grid with that
 * professor's availability for the selected tab, overlays the slots of the assigned subjects, and
 * shows the grid in that tab's table through RenderHoraris. The export button writes whatever
 * auxTaula currently holds, so a click has to come first.
 */
package gui;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import objectes.assignaturaTipologiaGrup;
import objectes.franjaHoraria;
import objectes.preSolucio;
import objectes.professor;

public class VisorResultats extends JDialog {

    /**
     * The solution text with one character removed at each end; it is kept only as the source of
     * resultats.
     */
    private String solucio;
    /**
     * After commas are dropped and the text is split on '|', there is one string per professor,
     * where character i is '1' when subject i is assigned to that professor. The length of row 0
     * is taken as the subject count.
     */
    private String[] resultats;
    private Object[] horari;
    /**
     * Indexed by professor id. Each entry is an Object[][] grid of franjaHoraria where the row is
     * the half-hour slot (0-25) and the column is the weekday across both tabs: columns 0-4 for
     * the first tab, 5-9 for the second.
     */
    private Object[] perfilProfe;
    /**
     * All three are indexed by subject number: horariATG holds each subject's '0'/'1' slot flags
     * for both tabs, assignatures holds the names and grups holds the group names.
     */
    private String[] horariATG, assignatures, grups;
    /**
     * One digit character per subject, read with substring(i, i+1) and parsed as an Integer for
     * colorTipologia. A non-digit character makes that parse throw NumberFormatException.
     */
    private String tipologies;
    private String[] professors;
    /**
     * The model last built by a tab click. The list click builds its own local model and leaves
     * this field as it was.
     */
    private TaulaHoraris dtl;
    /**
     * The 26 x 6 grid last built by either click handler: column 0 holds the time labels and
     * columns 1-5 the weekdays. The PDF export reads it, so the export always reflects the last
     * table built.
     */
    Object[][] auxTaula;

    /** Creates new form VisorResultats */
    public VisorResultats(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }

    /**
     * Parses solucio and the data file, fills the professor list and builds each professor's
     * availability grid. The list and the grids share the index j, so a selected professor's id
     * finds both its grid in perfilProfe and its row in resultats.
     */
    public VisorResultats(java.awt.Frame parent, boolean modal, String solucio) {
        super(parent, modal);
        initComponents();
        this.solucio = solucio.substring(1, solucio.length() - 1);
        // Removing commas before splitting turns each professor row into a bare run of '0'/'1'
        // characters that charAt can index directly by subject.
        resultats = this.solucio.replace(",", "").split("\\|");

        // If reading fails, llegeixFitxer returns null, and the iterator call on the next line
        // then throws before any list entries exist.
        List<String> dadesFitxes = llegeixFitxer("./dadespfc.dzn");
        Iterator<String> i = dadesFitxes.iterator();
        String[] horariProfessors = null;
        while (i.hasNext()) {
            String aux = i.next();
            // Each line is split on '=' and matched by its trimmed key. Only the six keys below
            // are used and other lines are skipped. The fixed substring bounds expect an exact
            // number of wrapper characters around each value.
            String[] id = aux.split("\\=");
            if (id[0].trim().equals("horarisAssignatures")) {
                // Drops two leading and three trailing characters, removes the commas and splits
                // on '|', which gives one flag string per subject.
                horariATG = id[1].substring(2, id[1].length()-3).replace(",", "").split("\\|");

            }else if (id[0].trim().equals("horarisProfessors")) {
                horariProfessors = id[1].substring(2, id[1].length()-3).replace(",", "").split("\\|");

            }else if (id[0].trim().equals("nomGrups")) {
                // Names also lose their double quotes, so each piece is the bare name at the same
                // index as its subject or professor.
                grups = id[1].substring(3, id[1].length()-2).replace(",", "").replace("\"", "").split("\\|");

            }else if (id[0].trim().equals("nomAssignatures")) {
                assignatures = id[1].substring(3, id[1].length()-2).replace(",", "").replace("\"", "").split("\\|");

            }else if (id[0].trim().equals("tipologies")) {
                // Not split: the result stays one contiguous string with one character per
                // subject.
                tipologies = id[1].substring(1, id[1].length()-1).replace(",", "");

            }else if (id[0].trim().equals("nomProfessors")) {
                professors = id[1].substring(3, id[1].length()-2).replace(",", "").replace("\"", "").split("\\|");

            }

        }
        // The slot count comes from the first subject's flag string. Each professor availability
        // row is then read at every one of these positions, so each row must be at least this
        // long.
        int nfranges = horariATG[0].length();
        int nprofessors = horariProfessors.length;
        int nassignatures = resultats[0].length();
        perfilProfe = new Object[nprofessors];
        DefaultListModel dlm = new DefaultListModel();
        for(int j = 0; j<nprofessors; j++){
            // The list index j becomes the professor id that the click handlers use to index
            // perfilProfe and resultats.
            dlm.addElement(new professor(j, professors[j], ""));
        }
        lstProfes.setModel(dlm);

        for(int j = 0; j<nprofessors; j++){
            // Only rows 0-25 are written. The 10 columns are the five weekdays of each of the two
            // tabs, so nfranges must stay at or below 260.
            Object[][] auxHorariProfessor = new Object[nfranges][10];
            for(int k = 0; k < nfranges; k++){
                franjaHoraria aux = new franjaHoraria(k, k/26);
                // A '1' in the professor's availability string marks the slot, and RenderHoraris
                // paints marked slots blue.
                if(horariProfessors[j].charAt(k) == '1'){
                    aux.setMarcat(true);
                }
                // Slot k goes to row k%26 and column k/26. For example, k=57 gives row 5
                // (10:30-11:00) and column 2.
                auxHorariProfessor[k%26][k/26] = aux;
            }
            perfilProfe[j] = auxHorariProfessor;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: the professor list is on the left, a two-tab pane holding one table
        // per tab is on the right, and the export button sits below.
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstProfes = new javax.swing.JList<professor>();
        HorarisGrups = new javax.swing.JTabbedPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblHoraris = new javax.swing.JTable();
        jScrollPane6 = new javax.swing.JScrollPane();
        tblHoraris2 = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // The label text, font, tab titles and button text come from the VisorResultats resource
        // map of the Swing Application Framework application class gui.ProvaApp.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(gui.ProvaApp.class).getContext().getResourceMap(VisorResultats.class);
        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstProfes.setName("lstProfes"); // NOI18N
        // A click on the list rebuilds the table of the tab that is currently selected.
        lstProfes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lstProfesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(lstProfes);

        // A click on the tab pane rebuilds the table of whichever tab is selected after the click.
        HorarisGrups.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                HorarisGrupsMouseClicked(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // A placeholder model with four empty rows and no columns. The first click replaces it
        // with a TaulaHoraris.
        tblHoraris.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tblHoraris.setName("tblHoraris"); // NOI18N
        jScrollPane3.setViewportView(tblHoraris);

        // Tab index 0 holds this table. Both click handlers send index 0 here and index 1 to
        // tblHoraris2.
        HorarisGrups.addTab(resourceMap.getString("jScrollPane3.TabConstraints.tabTitle"), jScrollPane3); // NOI18N

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        tblHoraris2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tblHoraris2.setName("tblHoraris2"); // NOI18N
        jScrollPane6.setViewportView(tblHoraris2);

        HorarisGrups.addTab(resourceMap.getString("jScrollPane6.TabConstraints.tabTitle"), jScrollPane6); // NOI18N

        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        // Exports the grid most recently shown.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(138, 138, 138)
                .addComponent(jLabel1)
                .addGap(184, 184, 184))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(HorarisGrups, javax.swing.GroupLayout.PREFERRED_SIZE, 495, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(15, 15, 15))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1)
                    .addComponent(HorarisGrups, javax.swing.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * This rebuilds the selected professor's timetable for the tab just clicked. It does the same
     * work as lstProfesMouseClicked, but it also stores the model in the dtl field. With no
     * professor selected there is no timetable to build.
     */
    private void HorarisGrupsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_HorarisGrupsMouseClicked
        // The tab index also serves as the offset into both data sources: it selects grid columns
        // 5*index to 5*index+4 and the subject flags starting at 130*index.
        int quatrimestre = HorarisGrups.getSelectedIndex();
        professor p = (professor) lstProfes.getSelectedValue();
        if (p == null) {
            return;
        }
        int nassignatures = resultats[0].length();

        // Each click builds a fresh grid. Its 26 rows match the time labels below, and its 6
        // columns are the label column plus five weekdays.
        auxTaula = new Object[26][6];
        auxTaula[0][0] = "8:00-8:30";
        auxTaula[1][0] = "8:30-9:00";
        auxTaula[2][0] = "9:00-9:30";
        auxTaula[3][0] = "9:30-10:00";
        auxTaula[4][0] = "10:00-10:30";
        auxTaula[5][0] = "10:30-11:00";
        auxTaula[6][0] = "11:00-11:30";
        auxTaula[7][0] = "11:30-12:00";
        auxTaula[8][0] = "12:00-12:30";
        auxTaula[9][0] = "12:30-13:00";
        auxTaula[10][0] = "13:00-13:30";
        auxTaula[11][0] = "13:30-14:00";
        auxTaula[12][0] = "14:00-14:30";
        auxTaula[13][0] = "14:30-15:00";
        auxTaula[14][0] = "15:00-15:30";
        auxTaula[15][0] = "15:30-16:00";
        auxTaula[16][0] = "16:00-16:30";
        auxTaula[17][0] = "16:30-17:00";
        auxTaula[18][0] = "17:00-17:30";
        auxTaula[19][0] = "17:30-18:00";
        auxTaula[20][0] = "18:00-18:30";
        auxTaula[21][0] = "18:30-19:00";
        auxTaula[22][0] = "19:00-19:30";
        auxTaula[23][0] = "19:30-20:00";
        auxTaula[24][0] = "20:00-20:30";
        auxTaula[25][0] = "20:30-21:00";

        //Marquem els horaris ocupats per un professor
        Object[][] profe = (Object[][]) perfilProfe[p.getId()];

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 26; j++) {
                // Copies this tab's five weekday columns from the professor grid; for example, tab
                // 1 with i=2 reads column 7 into table column 3.
                auxTaula[j][i + 1] = profe[j][(quatrimestre * 5 + i)];
            }
        }

        //posem les Assignatures de totes les seves tipologies i grups
        for (int i = 0; i < nassignatures; i++) {
            // Only subjects whose character in this professor's resultats row is '1' are overlaid.
            if (resultats[p.getId()].charAt(i) == '1') {
                for (int j = 0; j < 5; j++) {
                    for (int k = 0; k < 26; k++) {
                        // Each tab covers 130 = 5 x 26 flags in the subject string, ordered day by
                        // day. For example, tab 1, j=2, k=4 reads position 130+52+4 = 186 and
                        // fills row 4 (10:00-10:30) of table column 3.
                        if (horariATG[i].charAt((130 * quatrimestre) + j * 26 + k) == '1') {

                            // The subject object replaces the availability cell. When two assigned
                            // subjects share a slot, the one with the higher index wins because it
                            // is written last.
                            auxTaula[k][j + 1] = new assignaturaTipologiaGrup(i, assignatures[i],
                                    new Integer(tipologies.substring(i, i + 1)).intValue(), 1, grups[i]);
                        }
                    }
                }
            }
        }
        //Creem el model de la taula amb l'array
        Object columnNames[] = new Object[6];
        columnNames[0] = "";
        columnNames[1] = "Dilluns";
        columnNames[2] = "Dimarts";
        columnNames[3] = "Dimecres";
        columnNames[4] = "Dijous";
        columnNames[5] = "Divendres";
        // getColumnClass reports franjaHoraria for every weekday column, so the renderer
        // registered for that class also draws the subject cells.
        dtl = new TaulaHoraris(auxTaula, columnNames);
        RenderHoraris render = new RenderHoraris();
        // Only tabs 0 and 1 have a table; any other index leaves both tables unchanged.
        switch (quatrimestre) {
            case 0:
                tblHoraris.setDefaultRenderer(franjaHoraria.class, render);
                tblHoraris.setModel(dtl);
                break;
            case 1:
                tblHoraris2.setDefaultRenderer(franjaHoraria.class, render);
                tblHoraris2.setModel(dtl);
                break;
        }
    }//GEN-LAST:event_HorarisGrupsMouseClicked

    /**
     * Builds the same grid as HorarisGrupsMouseClicked for the professor just clicked and the
     * current tab. Unlike that handler it has no null check, so it expects the click to have
     * selected a list item.
     */
    private void lstProfesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstProfesMouseClicked
        int quatrimestre = HorarisGrups.getSelectedIndex();
        professor p = (professor) lstProfes.getSelectedValue();
        int nassignatures = resultats[0].length();

        auxTaula = new Object[26][6];
        auxTaula[0][0] = "8:00-8:30";
        auxTaula[1][0] = "8:30-9:00";
        auxTaula[2][0] = "9:00-9:30";
        auxTaula[3][0] = "9:30-10:00";
        auxTaula[4][0] = "10:00-10:30";
        auxTaula[5][0] = "10:30-11:00";
        auxTaula[6][0] = "11:00-11:30";
        auxTaula[7][0] = "11:30-12:00";
        auxTaula[8][0] = "12:00-12:30";
        auxTaula[9][0] = "12:30-13:00";
        auxTaula[10][0] = "13:00-13:30";
        auxTaula[11][0] = "13:30-14:00";
        auxTaula[12][0] = "14:00-14:30";
        auxTaula[13][0] = "14:30-15:00";
        auxTaula[14][0] = "15:00-15:30";
        auxTaula[15][0] = "15:30-16:00";
        auxTaula[16][0] = "16:00-16:30";
        auxTaula[17][0] = "16:30-17:00";
        auxTaula[18][0] = "17:00-17:30";
        auxTaula[19][0] = "17:30-18:00";
        auxTaula[20][0] = "18:00-18:30";
        auxTaula[21][0] = "18:30-19:00";
        auxTaula[22][0] = "19:00-19:30";
        auxTaula[23][0] = "19:30-20:00";
        auxTaula[24][0] = "20:00-20:30";
        auxTaula[25][0] = "20:30-21:00";

        //Marquem els horaris ocupats per un professor
        Object[][] profe = (Object[][]) perfilProfe[p.getId()];
        
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 26; j++) {
                auxTaula[j][i + 1] = profe[j][(quatrimestre * 5 + i)];
            }
        }

        //posem les Assignatures de totes les seves tipologies i grups
        for (int i = 0; i < nassignatures; i++) {
            if (resultats[p.getId()].charAt(i) == '1') {
                for (int j = 0; j < 5; j++) {
                    for (int k = 0; k < 26; k++) {
                        // Same positions as in the tab handler: 130 per tab, 26 per day, then the
                        // slot.
                        if (horariATG[i].charAt((130 * quatrimestre) + j * 26 + k) == '1') {

                            auxTaula[k][j + 1] = new assignaturaTipologiaGrup(i, assignatures[i],
                                    new Integer(tipologies.substring(i, i + 1)).intValue(), 1, grups[i]);
                        }
                    }
                }
            }
        }
        //Creem el model de la taula amb l'array
        Object columnNames[] = new Object[6];
        columnNames[0] = "";
        columnNames[1] = "Dilluns";
        columnNames[2] = "Dimarts";
        columnNames[3] = "Dimecres";
        columnNames[4] = "Dijous";
        columnNames[5] = "Divendres";
        // This local variable shadows the dtl field, so the field keeps the model from the last
        // tab click.
        TaulaHoraris dtl = new TaulaHoraris(auxTaula, columnNames);
        RenderHoraris render = new RenderHoraris();
        switch (quatrimestre) {
            case 0:
                tblHoraris.setDefaultRenderer(franjaHoraria.class, render);
                tblHoraris.setModel(dtl);
                break;
            case 1:
                tblHoraris2.setDefaultRenderer(franjaHoraria.class, render);
                tblHoraris2.setModel(dtl);
                break;
        }

    }//GEN-LAST:event_lstProfesMouseClicked

    /**
     * This exports the grid that the last click built (auxTaula) as a landscape A4 PDF table. If
     * nothing has been clicked yet, auxTaula is null. Any exception while writing is shown to the
     * user as an error message.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The dialog opens in the working directory; cancelling it writes nothing.
        JFileChooser fc = new JFileChooser(".");
        int retrieval = fc.showSaveDialog(null);

        if (retrieval == JFileChooser.APPROVE_OPTION) {
            try {
                // The stream is opened before any PDF work, so the chosen file is created or
                // truncated even if a later step throws.
                OutputStream file = new FileOutputStream(fc.getSelectedFile());
                Rectangle a4 = PageSize.A4;
                // rotate() swaps A4's width and height, which gives the landscape page.
                Rectangle a4Landscape = a4.rotate();
                Document document = new Document(a4Landscape);
                // The writer has to be bound before open(). Content added after open() goes to the
                // stream, and close() finishes the file.
                PdfWriter.getInstance(document, file);
                document.open();
                // Metadata only; it does not appear on the page.
                document.addAuthor("Marta Puig Soler");
                document.addSubject("Elaboració d'horaris");
                // The heading is the selected professor's toString. With nothing selected this
                // throws, and the catch below shows the error message.
                document.add(new Paragraph(lstProfes.getSelectedValue().toString()));

                // The six columns match auxTaula's label column plus the five weekdays.
                PdfPTable taulaHorari = new PdfPTable(6);
                // An empty top-left corner above the time labels, with its top and left borders
                // hidden so that only the header row and the label column are framed.
                PdfPCell cantonada = new PdfPCell(new Phrase(""));
                cantonada.setBorderColorTop(BaseColor.WHITE);
                cantonada.setBorderColorLeft(BaseColor.WHITE);
                cantonada.setBorderWidthLeft(0);
                cantonada.setBorderWidthTop(0);
                taulaHorari.addCell(cantonada);
                taulaHorari.addCell("Dilluns");
                taulaHorari.addCell("Dimarts");
                taulaHorari.addCell("Dimecres");
                taulaHorari.addCell("Dijous");
                taulaHorari.addCell("Divendres");
                //Es printen tots els valors horaris horaris de cadascun dels dies
                for (int i = 0; i < 26; i++) {
                    for (int j = 0; j < 6; j++) {
                        // Subject cells print as name->group on their type colour. Every other
                        // cell, including time labels and availability slots, prints its toString,
                        // so a null cell would throw and end the export through the catch.
                        if (auxTaula[i][j] instanceof assignaturaTipologiaGrup) {
                            assignaturaTipologiaGrup atg = (assignaturaTipologiaGrup) auxTaula[i][j];
                            PdfPCell complexcell = new PdfPCell(new Phrase(atg.getNom() + "->" + atg.getNomGrup()));
                            complexcell.setBackgroundColor(colorTipologia(atg.getTipologia()));
                            taulaHorari.addCell(complexcell);
                        } else {
                            taulaHorari.addCell(auxTaula[i][j].toString());
                        }
                    }
                }
                // The table is added once all 27 rows of 6 cells (header plus 26 slots) are in
                // place. The document is closed before the stream so that it finishes writing
                // first.
                document.add(taulaHorari);
                document.close();
                file.close();
            } catch (Exception ex) {
                // Any exception from file creation to closing ends up here, which can leave a
                // partly written file behind.
                JOptionPane.showMessageDialog(this, "No s'ha pogut exportar l'horari", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // A standalone launch uses the two-argument constructor, so no solution or data file is
        // loaded and the list keeps its initial model. Closing the window exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                VisorResultats dialog = new VisorResultats(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Reads every line of the file, in order, into a list. On any exception it prints the path and
     * the stack trace and returns null instead of a partial list.
     */
    private List<String> llegeixFitxer(String ruta) {
        List<String> records = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(ruta));
            String line;

            while ((line = reader.readLine()) != null) {
                records.add(line);
            }
            reader.close();
            return records;
        } catch (Exception e) {
            System.err.format("Exception occurred trying to read '%s'.", ruta);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps a type digit to a PDF cell colour: 0 gray, 1 orange, 2 green, 3 yellow, and anything
     * else null. RenderHoraris.colorTipologia keeps the same mapping in AWT colours, so the two
     * have to change together.
     */
    private BaseColor colorTipologia(int tipologia) {
        switch (tipologia) {
            case 0:
                return BaseColor.GRAY;
            case 1:
                return BaseColor.ORANGE;
            case 2:
                return BaseColor.GREEN;
            case 3:
                return BaseColor.YELLOW;
            default:
                return null;
        }
    }

    /**
     * Table model over the grid. JTable picks a cell renderer by column class, and that is how
     * RenderHoraris ends up drawing every weekday cell while the time column keeps the default
     * String renderer.
     */
    public class TaulaHoraris extends DefaultTableModel {

        /**
         * Private, so only the enclosing dialog's handlers create it.
         */
        private TaulaHoraris(Object dades[][], Object columnNames[]) {
            super(dades, columnNames);
        }

        public Class getColumnClass(int columna) {
            if (columna == 0) {
                return String.class;
            } else {
                return franjaHoraria.class;
            }
        }
    }

    /**
     * Draws a weekday cell according to its value type, with a new centred JLabel on each call. A
     * preSolucio is red with "Preassignat", a marked franjaHoraria is blue, an
     * assignaturaTipologiaGrup shows its group name in its type colour, and an ArrayList shows its
     * joined group names with an HTML tooltip. Unmarked slots and any other value return null.
     */
    public class RenderHoraris extends JLabel implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            JLabel Etiq = new JLabel();
            Etiq.setHorizontalAlignment(SwingConstants.CENTER);

            if (value instanceof preSolucio) {
                preSolucio x = (preSolucio) value;
                professor px = x.getProfessor();
                Etiq.setToolTipText("Grup Preassignat a " + px.toString());
                Etiq.setOpaque(true);
                Etiq.setBackground(Color.RED);
                Etiq.setText("Preassignat");
                return Etiq;
            } else if (value instanceof franjaHoraria) {
                franjaHoraria x = (franjaHoraria) value;
                // A marked slot is a blank opaque blue label; there is no text, so only the colour
                // shows availability.
                if (x.getMarcat()) {
                    Etiq.setOpaque(true);
                    Etiq.setBackground(Color.BLUE);
                    return Etiq;
                } else {
                    return null;
                }
            } else if (value instanceof assignaturaTipologiaGrup) {
                assignaturaTipologiaGrup x = (assignaturaTipologiaGrup) value;
                Etiq.setOpaque(true);
                // The colour comes from the inner colorTipologia, so type digits outside 0-3 get a
                // null background.
                Etiq.setBackground(colorTipologia(x.getTipologia()));
                Etiq.setText(x.getNomGrup());
                Etiq.setToolTipText(x.getNomGrup());
                return Etiq;
            } else if (value instanceof ArrayList) {
                //Creem una etiqueta que les anirem modifiquen depenent dels grups que hi hagi assignats
                ArrayList x = (ArrayList) value;
                // Items are joined with " / " in list order. Any item that is not an
                // assignaturaTipologiaGrup is cast to preSolucio, so any other type would throw
                // ClassCastException. For example, groups A and B give the text "A / B" and the
                // tooltip "<html><body>Grup A<br />Grup B</body></html>".
                int len = x.size();
                String text = "";
                for (int i = 0; i < len; i++) {
                    if (x.get(i) instanceof assignaturaTipologiaGrup) {
                        assignaturaTipologiaGrup aux = (assignaturaTipologiaGrup) x.get(i);
                        // The first item opens the HTML tooltip, and each later item appends a
                        // line break plus its own line to it.
                        if (text.equals("")) {
                            text = aux.getNomGrup();
                            Etiq.setToolTipText("<html><body>Grup " + aux.getNomGrup());
                        } else {
                            text = text + " / " + aux.getNomGrup();
                            Etiq.setToolTipText(Etiq.getToolTipText() + "<br />Grup " + aux.getNomGrup());

                        }
                    } else {
                        preSolucio aux2 = (preSolucio) x.get(i);
                        if (text.equals("")) {
                            text = aux2.getAtg().getNomGrup();
                            Etiq.setToolTipText("<html><body>Grup donat per " + aux2.getProfessor().toString());
                        } else {
                            Etiq.setToolTipText(Etiq.getToolTipText() + "<br />Grup donat per " + aux2.getProfessor().toString());
                            text = text + " / " + aux2.getAtg().getNomGrup();
                        }
                    }
                }
                Etiq.setText(text);
                // The closing tags are added once after the loop, so the tooltip is closed only
                // after every item has been appended.
                Etiq.setToolTipText(Etiq.getToolTipText() + "</body></html>");
                Etiq.setOpaque(true);
                return Etiq;
            } else {
                return null;
            }
        }

        /**
         * The AWT counterpart of the outer colorTipologia, with the same digit-to-colour mapping
         * used for on-screen cells.
         */
        private Color colorTipologia(int tipologia) {
            switch (tipologia) {
                case 0:
                    return Color.GRAY;
                case 1:
                    return Color.ORANGE;
                case 2:
                    return Color.GREEN;
                case 3:
                    return Color.YELLOW;
                default:
                    return null;
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTabbedPane HorarisGrups;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JList<professor> lstProfes;
    private javax.swing.JTable tblHoraris;
    private javax.swing.JTable tblHoraris2;
    // End of variables declaration//GEN-END:variables
}
