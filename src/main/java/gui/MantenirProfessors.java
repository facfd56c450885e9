/*
 * Form dialog that either adds a new professor or edits an existing one, depending on which
 * constructor built it. The edit constructor copies the professor's fields into two text fields
 * and three number spinners. The update handler builds a fresh professor object from whatever the
 * fields then hold and sends it to ctrl_professors: as an insert when prof is null, or as an
 * update otherwise. After construction, prof is read only for its id and to choose the call.
 * Cancel and update both close the dialog with dispose.
 */
package gui;

import control.ctrl_professors;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;

import objectes.professor;

public class MantenirProfessors extends javax.swing.JDialog {

    /**
     * The professor being edited, or null when a new one is added.
     */
    private professor prof;

    /**
     * Add mode: prof stays null, so the text fields start empty and the spinners at 0.
     */
    public MantenirProfessors(java.awt.Frame parent, boolean modal) {

        super(parent, modal);
        initComponents();
    }

    /**
     * Edit mode: p must not be null, since its getters are called right after initComponents
     * creates the fields.
     */
    public MantenirProfessors(java.awt.Frame parent, boolean modal, professor p) {

        super(parent, modal);
        prof = p;
        initComponents();
        txtNom.setText(p.getNom());
        txtCognoms.setText(p.getCognoms());
        // The int getters are autoboxed to Integer, matching the Integer values the spinner models
        // hold.
        txtDepartament.setValue(p.getDepartament());
        txtMinCredits.setValue(p.getMinCredits());
        txtMaxCredits.setValue(p.getMaxCredits());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtNom = new javax.swing.JTextField();
        txtCognoms = new javax.swing.JTextField();
        // Each spinner model is built from int arguments, so getValue returns an Integer, which
        // the casts in btnUpdateActionPerformed rely on. The department runs from 0 to 9999 and
        // both credit limits from 0 to 999, in steps of 1.
        txtDepartament = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 9999, 1));
        txtMinCredits = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
        txtMaxCredits = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
        btnUpdate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Label and button texts come from this class's resource map in the running ProvaApp; the
        // input fields get names but no texts.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(gui.ProvaApp.class).getContext().getResourceMap(MantenirProfessors.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        txtNom.setName("txtNom"); // NOI18N
        txtCognoms.setName("txtCognoms"); // NOI18N
        txtDepartament.setName("txtDepartament"); // NOI18N
        txtMinCredits.setName("txtMinCredits"); // NOI18N
        txtMaxCredits.setName("txtMaxCredits"); // NOI18N

        btnUpdate.setText(resourceMap.getString("btnUpdate.text")); // NOI18N
        btnUpdate.setName("btnUpdate"); // NOI18N
        btnUpdate.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUpdateActionPerformed(evt);
            }
        });

        btnCancel.setText(resourceMap.getString("btnCancel.text")); // NOI18N
        btnCancel.setName("btnCancel"); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels form one column and the inputs a second column 18 pixels to the right, with text
        // fields 200 pixels wide and spinners 80; update and cancel sit below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5))
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(txtNom, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtCognoms, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtDepartament, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtMinCredits, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtMaxCredits, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(btnUpdate)
                            .addGap(18, 18, 18)
                            .addComponent(btnCancel)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each label shares a baseline row with its input, so the labels and inputs must stay in
        // the same order for each pair to line up.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(txtNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(txtCognoms, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(txtDepartament, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(txtMinCredits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(txtMaxCredits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnUpdate)
                        .addComponent(btnCancel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Closes without calling the controller, so any edits made in the fields are dropped.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();
    }

    private void btnUpdateActionPerformed(java.awt.event.ActionEvent evt) {

        ctrl_professors x = new ctrl_professors();
        // A new professor gets id 0 here. In edit mode the original id is kept so the controller
        // can find the professor to update. For example, editing professor 2 builds professor(2,
        // current name, current surnames).
        professor p = new professor(prof == null ? 0 : prof.getId(), txtNom.getText(), txtCognoms.getText());
        // Reads each spinner's current value; the setters receive it as an int after unboxing.
        p.setDepartament((Integer) txtDepartament.getValue());
        p.setMinCredits((Integer) txtMinCredits.getValue());
        p.setMaxCredits((Integer) txtMaxCredits.getValue());
        // The same prof field that set the id also decides between insert and update, so the two
        // always agree.
        if (prof == null) {
            x.insertProfessor(p);
        } else {
            // updateProfessor deixa el departament com estava
            x.updateProfessor(p);
        }
        // The dialog closes right after the controller call, without any message shown here.
        this.dispose();
    }

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField txtCognoms;
    private javax.swing.JSpinner txtDepartament;
    private javax.swing.JSpinner txtMaxCredits;
    private javax.swing.JSpinner txtMinCredits;
    private javax.swing.JTextField txtNom;
}
