/*
 * Edits how a subject's credits are split into four types (theory, practice, lab and others) and
 * saves the result. The constructor loads the four counts for one id from
 * ctrl_assignatures_tipologies and stores them in the static inici array. It then fills four 0–49
 * combo boxes, each paired with a checkbox that mirrors whether its count is nonzero. Combo and
 * checkbox handlers ask for confirmation before a type that was nonzero at load is set to zero,
 * and use inici to restore the old count when the user declines. Update writes the summed total
 * through ctrl_assignatures and each type's count through updateTipologia, and can optionally link
 * every professor to the subject.
 */
package gui;

import control.ctrl_assignatures;
import control.ctrl_assignatures_tipologies;
import control.ctrl_capacitacions;
import control.ctrl_professors;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import objectes.assignatura;
import objectes.assignaturaTipologia;

public class MantenirAssignaturaTipologia extends javax.swing.JDialog {

    /**
     * Static, so the value is shared by every instance and by main; each constructor call
     * overwrites it with the id being edited.
     */
    private static int idAssignatura;
    /**
     * Kept only so that main can pass it to a new dialog; the constructor puts the name straight
     * into the text field.
     */
    private static String nomAssignatura;
    /**
     * Credit counts as loaded, indexed 0 theory, 1 practice, 2 lab, 3 others. The handlers read it
     * to decide whether to ask before zeroing a type and which value to put back on "No".
     */
    private static int[] inici;

    /**
     * The order of steps matters: the widgets must exist before they are filled, and inici must be
     * set before the combo selections are made, because those selections already trigger the combo
     * handlers.
     */
    public MantenirAssignaturaTipologia(java.awt.Frame parent, boolean modal, int id, String nom) {

        super(parent, modal);
        idAssignatura = id;
        nomAssignatura = nom;
        initComponents();
        // This is set after initComponents because initComponents puts the resource-map default
        // text into this same field.
        txtTipologia.setText(nom);

        ctrl_assignatures_tipologies x = new ctrl_assignatures_tipologies();

        // Indices 0–3 are read below, so the result needs at least four entries; with fewer, an
        // ArrayIndexOutOfBoundsException is thrown here.
        assignaturaTipologia[] assignaturesTipologies = x.getTipologiesById(idAssignatura);

        // Setting a checkbox from code fires no ActionEvent, so none of the chk handlers runs
        // during loading.
        chkTeoria.setSelected((assignaturesTipologies[0].getNcredits() > 0));
        // A type that has zero credits at load gets a disabled checkbox, so it cannot be ticked by
        // hand. Picking a nonzero value in its combo still ticks it from code, because the combo
        // handler calls setSelected, which ignores the enabled state.
        chkTeoria.setEnabled((assignaturesTipologies[0].getNcredits() > 0));
        chkPractiques.setSelected((assignaturesTipologies[1].getNcredits() > 0));
        chkPractiques.setEnabled((assignaturesTipologies[1].getNcredits() > 0));
        chkLaboratori.setSelected((assignaturesTipologies[2].getNcredits() > 0));
        chkLaboratori.setEnabled((assignaturesTipologies[2].getNcredits() > 0));
        chkAltres.setSelected((assignaturesTipologies[3].getNcredits() > 0));
        chkAltres.setEnabled((assignaturesTipologies[3].getNcredits() > 0));

        // This is a fresh array for each dialog, because the field is static and would otherwise
        // keep the counts of a previously opened subject.
        inici = new int[4];

        inici[0] = assignaturesTipologies[0].getNcredits();
        inici[1] = assignaturesTipologies[1].getNcredits();
        inici[2] = assignaturesTipologies[2].getNcredits();
        inici[3] = assignaturesTipologies[3].getNcredits();

        // Each combo gets its own model, because a shared model would also share one selected item
        // across all four boxes.
        DefaultComboBoxModel combo1 = new DefaultComboBoxModel();
        DefaultComboBoxModel combo2 = new DefaultComboBoxModel();
        DefaultComboBoxModel combo3 = new DefaultComboBoxModel();
        DefaultComboBoxModel combo4 = new DefaultComboBoxModel();

        // The items are autoboxed Integers from 0 to 49, so item index equals value. The handlers
        // rely on this when they use getSelectedIndex() > 0 to mean "nonzero" and equals(0) to
        // mean zero.
        for (int i = 0; i < 50; i++) {

            combo1.addElement(i);
            combo2.addElement(i);
            combo3.addElement(i);
            combo4.addElement(i);
        }

        // When the model is installed, the combo records the model's current selection, 0, as its
        // last known item.
        txtteoria.setModel(combo1);
        // Selecting through the model makes the combo notice a changed item and fire
        // txtteoriaActionPerformed whenever the count is not 0. For a count of 4, the checkbox is
        // ticked and the value is nonzero, so no question is asked and the checkbox stays ticked.
        txtteoria.getModel().setSelectedItem(assignaturesTipologies[0].getNcredits());

        txtpractiques.setModel(combo2);
        txtpractiques.getModel().setSelectedItem(assignaturesTipologies[1].getNcredits());

        txtlaboratori.setModel(combo3);
        txtlaboratori.getModel().setSelectedItem(assignaturesTipologies[2].getNcredits());

        txtaltres.setModel(combo4);
        txtaltres.getModel().setSelectedItem(assignaturesTipologies[3].getNcredits());
    }

    
    /**
     * Builds the widgets, reads their texts from the resource map and wires each widget to its
     * handler method. It ends with a GroupLayout that puts each checkbox on the same row as its
     * combo.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        txtTipologia = new javax.swing.JTextField();
        btnUpdate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        chkTeoria = new javax.swing.JCheckBox();
        chkPractiques = new javax.swing.JCheckBox();
        chkLaboratori = new javax.swing.JCheckBox();
        chkAltres = new javax.swing.JCheckBox();
        txtteoria = new javax.swing.JComboBox();
        txtpractiques = new javax.swing.JComboBox();
        txtlaboratori = new javax.swing.JComboBox();
        txtaltres = new javax.swing.JComboBox();
        chkCapacitacions = new javax.swing.JCheckBox();

        // Closing the window only disposes of the dialog; main adds a listener that also ends the
        // program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // The texts come from the resource map that ProvaApp's application context holds for this
        // class, so a running application instance must be available.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(gui.ProvaApp.class).getContext().getResourceMap(MantenirAssignaturaTipologia.class);
        txtTipologia.setText(resourceMap.getString("txtTipologia.text")); // NOI18N
        txtTipologia.setName("txtTipologia"); // NOI18N

        btnUpdate.setText(resourceMap.getString("btnUpdate.text")); // NOI18N
        btnUpdate.setName("btnUpdate"); // NOI18N
        // The dialog listens for mouse clicks, not ActionEvents, so only a real mouse click on the
        // button runs the update. Keyboard activation of the button does not trigger it.
        btnUpdate.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnUpdateMouseClicked(evt);
            }
        });

        btnCancel.setText(resourceMap.getString("btnCancel.text")); // NOI18N
        btnCancel.setName("btnCancel"); // NOI18N
        btnCancel.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnCancelMouseClicked(evt);
            }
        });

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        chkTeoria.setText(resourceMap.getString("chkTeoria.text")); // NOI18N
        chkTeoria.setName("chkTeoria"); // NOI18N
        chkTeoria.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkTeoriaActionPerformed(evt);
            }
        });

        chkPractiques.setText(resourceMap.getString("chkPractiques.text")); // NOI18N
        chkPractiques.setName("chkPractiques"); // NOI18N
        chkPractiques.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkPractiquesActionPerformed(evt);
            }
        });

        chkLaboratori.setText(resourceMap.getString("chkLaboratori.text")); // NOI18N
        chkLaboratori.setName("chkLaboratori"); // NOI18N
        chkLaboratori.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkLaboratoriActionPerformed(evt);
            }
        });

        chkAltres.setText(resourceMap.getString("chkAltres.text")); // NOI18N
        chkAltres.setName("chkAltres"); // NOI18N
        chkAltres.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAltresActionPerformed(evt);
            }
        });

        // The combos have no text set, so their items, the numbers 0–49, are what the user sees.
        txtteoria.setName("txtteoria"); // NOI18N
        txtteoria.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtteoriaActionPerformed(evt);
            }
        });

        txtpractiques.setName("txtpractiques"); // NOI18N
        txtpractiques.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtpractiquesActionPerformed(evt);
            }
        });

        txtlaboratori.setName("txtlaboratori"); // NOI18N
        txtlaboratori.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtlaboratoriActionPerformed(evt);
            }
        });

        txtaltres.setName("txtaltres"); // NOI18N
        txtaltres.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtaltresActionPerformed(evt);
            }
        });

        chkCapacitacions.setText(resourceMap.getString("chkCapacitacions.text")); // NOI18N
        chkCapacitacions.setName("chkCapacitacions"); // NOI18N

        // Horizontally, a column of checkboxes sits beside a column of combos, with the two
        // buttons on a row below. The fixed gaps are pixel offsets.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(4, 4, 4)
                                    .addComponent(txtTipologia))
                                .addComponent(jLabel1, Alignment.LEADING)
                                .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                    .addGap(12, 12, 12)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(chkTeoria)
                                        .addComponent(chkLaboratori)
                                        .addComponent(chkPractiques)
                                        .addComponent(chkAltres))
                                    .addGap(10, 10, 10)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(txtteoria, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtpractiques, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtaltres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtlaboratori, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGap(64, 64, 64))
                                .addComponent(chkCapacitacions, Alignment.LEADING)))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(122, 122, 122)
                            .addComponent(btnUpdate)
                            .addGap(18, 18, 18)
                            .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each BASELINE group lines up a checkbox with its combo, and each combo is held at a
        // height of 18.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txtTipologia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(chkTeoria)
                        .addComponent(txtteoria, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(chkPractiques)
                        .addComponent(txtpractiques, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(chkLaboratori)
                        .addComponent(txtlaboratori, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(chkAltres)
                        .addComponent(txtaltres, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(chkCapacitacions)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnCancel)
                        .addComponent(btnUpdate))
                    .addContainerGap(21, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred size; the constructor then changes values but does not
        // resize.
        pack();
    }

    private void btnCancelMouseClicked(java.awt.event.MouseEvent evt) {

        this.dispose();
    }

    /**
     * Each selected Integer is turned into text and parsed back, so 3, 2, 1 and 0 give nCredits =
     * 6. The subject is saved with the text field's current content and that total first. Then
     * each type is written with its index 0–3, in the same order as the loaded array.
     */
    private void btnUpdateMouseClicked(java.awt.event.MouseEvent evt) {

        ctrl_assignatures ctrl_assignatures = new ctrl_assignatures();
        ctrl_assignatures_tipologies x = new ctrl_assignatures_tipologies();

        int teoria = Integer.parseInt(txtteoria.getSelectedItem().toString());
        int practiques = Integer.parseInt(txtpractiques.getSelectedItem().toString());
        int laboratori = Integer.parseInt(txtlaboratori.getSelectedItem().toString());
        int altres = Integer.parseInt(txtaltres.getSelectedItem().toString());

        int nCredits = teoria + practiques + laboratori + altres;

        ctrl_assignatures.updateAssignatura(new assignatura(idAssignatura, txtTipologia.getText(), nCredits));

        // UPDATE TIPOLOGIA
        x.updateTipologia(idAssignatura, 0, teoria);
        x.updateTipologia(idAssignatura, 1, practiques);
        x.updateTipologia(idAssignatura, 2, laboratori);
        x.updateTipologia(idAssignatura, 3, altres);

        // When the box is ticked, the full list from selectAll is passed to addProfessors for this
        // id. No attempt is made to skip professors that are already linked.
        if (chkCapacitacions.isSelected()) {

            ctrl_professors p = new ctrl_professors();
            ctrl_capacitacions c = new ctrl_capacitacions();

            c.addProfessors(p.selectAll(), idAssignatura);
        }

        // The dialog is closed only after all the writes have been made.
        this.dispose();
    }

    /**
     * Runs whenever the theory combo's selection changes: when the user picks a value, during
     * construction, and when a checkbox handler sets the index from code.
     */
    private void txtteoriaActionPerformed(java.awt.event.ActionEvent evt) {

        switch (evt.getID()) {
            case ActionEvent.ACTION_PERFORMED:
                // Asks only when theoria was nonzero at load and the checkbox is still ticked
                // while zero is picked; declining puts back the count it had at load, and the
                // checkbox is resynced to the combo value below.
                if ((chkTeoria.isSelected()) && (txtteoria.getSelectedItem().equals(0)) && (inici[0] != 0)) {

                    Object[] options = {"Si", "No"};
                    // showOptionDialog returns the index of the chosen option, 0 for "Si" and 1
                    // for "No", or -1 if the window is closed. Only 0 counts as yes, so closing
                    // the window acts like "No". options[1] makes "No" the default button.
                    Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar la teoria de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

                    if (opcio.equals(0)) {

                        // Reselecting index 0 inside this handler fires no second action event,
                        // since JComboBox does not nest them, so the question is not asked again.
                        txtteoria.setSelectedIndex(0);
                    } else {

                        txtteoria.setSelectedItem(inici[0]);
                    }
                }

                // Example: picking 5 ticks the box, and picking 0 when inici[0] is 0 unticks it
                // without asking. After "No", the box is re-ticked because the combo again holds a
                // nonzero value.
                chkTeoria.setSelected(!(txtteoria.getSelectedItem().equals(0)));
                break;

        }

    }

    /**
     * Same flow as the theory handler, applied to practice at index 1 of inici.
     */
    private void txtpractiquesActionPerformed(java.awt.event.ActionEvent evt) {

        switch (evt.getID()) {
            case ActionEvent.ACTION_PERFORMED:

                if ((chkPractiques.isSelected()) && (txtpractiques.getSelectedItem().equals(0)) && (inici[1] != 0)) {

                    Object[] options = {"Si", "No"};
                    // Closing this dialog returns -1, which fails equals(0), so the previous
                    // practice count is restored.
                    Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar les pràctiques de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

                    if (opcio.equals(0)) {

                        txtpractiques.setSelectedIndex(0);
                    } else {

                        // Putting back inici[1] brings back the count the subject had when the
                        // dialog opened. Any other nonzero value the user picked earlier is not
                        // kept.
                        txtpractiques.setSelectedItem(inici[1]);
                    }
                }
                chkPractiques.setSelected(!(txtpractiques.getSelectedItem().equals(0)));
                break;
        }
    }

    /**
     * Same flow for lab, using inici[2].
     */
    private void txtlaboratoriActionPerformed(java.awt.event.ActionEvent evt) {

        switch (evt.getID()) {
            case ActionEvent.ACTION_PERFORMED:
                if ((chkLaboratori.isSelected()) && (txtlaboratori.getSelectedItem().equals(0)) && (inici[2] != 0)) {

                    Object[] options = {"Si", "No"};
                    Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar el laboratori de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

                    if (opcio.equals(0)) {

                        txtlaboratori.setSelectedIndex(0);
                    } else {

                        txtlaboratori.setSelectedItem(inici[2]);
                    }
                }
                // The checkbox is synced to the combo on every call, including when nothing was
                // asked, so the two widgets never disagree after a change.
                chkLaboratori.setSelected(!(txtlaboratori.getSelectedItem().equals(0)));
                break;
        }
    }

    /**
     * Same flow for others, using inici[3].
     */
    private void txtaltresActionPerformed(java.awt.event.ActionEvent evt) {

        switch (evt.getID()) {
            case ActionEvent.ACTION_PERFORMED:
                if ((chkAltres.isSelected()) && (txtaltres.getSelectedItem().equals(0)) && (inici[3] != 0)) {

                    Object[] options = {"Si", "No"};
                    Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar els \"altres\" de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

                    if (opcio.equals(0)) {

                        txtaltres.setSelectedIndex(0);
                    } else {

                        txtaltres.setSelectedItem(inici[3]);
                    }
                }
                chkAltres.setSelected(!(txtaltres.getSelectedItem().equals(0)));
                break;
        }
    }

    /**
     * The listener runs after the click has already toggled the box, so a false state means the
     * user just unticked it. Nothing is asked when the combo is already at index 0 or when theory
     * had no credits at load.
     */
    private void chkTeoriaActionPerformed(java.awt.event.ActionEvent evt) {

        if ((chkTeoria.getModel().isSelected() == false) && (inici[0] > 0) && (txtteoria.getSelectedIndex() > 0)) {

            Object[] options = {"Si", "No"};
            Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar la teoria de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

            if (opcio.equals(0)) {

                // Selecting index 0 fires txtteoriaActionPerformed. Because the box is already
                // unticked at that point, that handler asks nothing and keeps the box unticked.
                txtteoria.setSelectedIndex(0);
            } else {

                // On "No" or when the window is closed, the box is ticked again while the combo
                // keeps its nonzero count.
                chkTeoria.getModel().setSelected(true);
            }
        }
    }

    /**
     * Same confirmation for practice, using inici[1] and the practice combo.
     */
    private void chkPractiquesActionPerformed(java.awt.event.ActionEvent evt) {

        if ((chkPractiques.getModel().isSelected() == false) && (inici[1] > 0) && (txtpractiques.getSelectedIndex() > 0)) {

            Object[] options = {"Si", "No"};
            Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar les pràctiques de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

            if (opcio.equals(0)) {

                txtpractiques.setSelectedIndex(0);
            } else {

                chkPractiques.getModel().setSelected(true);
            }
        }
    }

    /**
     * Same confirmation for lab, using inici[2] and the lab combo.
     */
    private void chkLaboratoriActionPerformed(java.awt.event.ActionEvent evt) {

        if ((chkLaboratori.getModel().isSelected() == false) && (inici[2] > 0) && (txtlaboratori.getSelectedIndex() > 0)) {

            Object[] options = {"Si", "No"};
            Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar el laboratori de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

            if (opcio.equals(0)) {

                txtlaboratori.setSelectedIndex(0);
            } else {

                chkLaboratori.getModel().setSelected(true);
            }
        }
    }

    /**
     * Same confirmation for others, using inici[3] and the others combo.
     */
    private void chkAltresActionPerformed(java.awt.event.ActionEvent evt) {

        if ((chkAltres.getModel().isSelected() == false) && (inici[3] > 0) && (txtaltres.getSelectedIndex() > 0)) {

            Object[] options = {"Si", "No"};
            Object opcio = JOptionPane.showOptionDialog(null, "Estàs segur que vols eliminar altres de l'assignatura " + txtTipologia.getText() + "?", "Confirmació d'eliminació de tipologia", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

            if (opcio.equals(0)) {

                // The combo handler that this triggers sees an unticked box and a zero, so it asks
                // nothing more.
                txtaltres.setSelectedIndex(0);
            } else {

                chkAltres.getModel().setSelected(true);
            }
        }
    }

    /**
     * Opens the dialog on the event thread with whatever idAssignatura and nomAssignatura hold at
     * that moment. Before any dialog has been created, those are the defaults 0 and null.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {

                MantenirAssignaturaTipologia dialog = new MantenirAssignaturaTipologia(new javax.swing.JFrame(), true, idAssignatura, nomAssignatura);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {

                        // Closing the window here ends the whole program, unlike the dispose-only
                        // close used when the dialog is opened from elsewhere.
                        System.exit(0);
                    }
                });

                dialog.setVisible(true);
            }
        });
    }

    /**
     * These widgets are created in initComponents. Each txt-named JComboBox holds Integer items
     * from 0 to 49.
     */
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JCheckBox chkAltres;
    private javax.swing.JCheckBox chkCapacitacions;
    private javax.swing.JCheckBox chkLaboratori;
    private javax.swing.JCheckBox chkPractiques;
    private javax.swing.JCheckBox chkTeoria;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField txtTipologia;
    private javax.swing.JComboBox txtaltres;
    private javax.swing.JComboBox txtlaboratori;
    private javax.swing.JComboBox txtpractiques;
    private javax.swing.JComboBox txtteoria;
}
