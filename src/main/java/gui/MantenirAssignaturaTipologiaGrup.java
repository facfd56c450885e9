/*
 * Edits one group name in a dialog with two modes, chosen by the constructor: given a subject id
 * and a typology id it adds a new group with the typed name, and given an existing group it shows
 * that name and saves the changed one. The accept handler tells the modes apart by whether grup is
 * null, calls ctrl_assignatures_tipologies_grup to add or update, then closes the dialog; cancel
 * or the close box only closes it. The label and button texts come from the resource map of this
 * class within ProvaApp.
 */
package gui;

import control.ctrl_assignatures_tipologies_grup;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

import objectes.assignaturaTipologiaGrup;

public class MantenirAssignaturaTipologiaGrup extends javax.swing.JDialog {

    /**
     * Set only by the adding constructor; in renaming mode they stay 0 and are never read.
     */
    private int idAssignatura;
    private int idTipologia;
    /**
     * The group being renamed, or null when a new group is added.
     */
    private assignaturaTipologiaGrup grup;

    /**
     * Adding mode: grup stays null, which makes the accept handler call afegirGrup.
     */
    public MantenirAssignaturaTipologiaGrup(java.awt.Frame parent, boolean modal, int idAssignatura, int idTipologia) {

        super(parent, modal);
        this.idAssignatura = idAssignatura;
        this.idTipologia = idTipologia;
        initComponents();
    }

    /**
     * Renaming mode: grup must not be null, since its name is read straight away.
     */
    public MantenirAssignaturaTipologiaGrup(java.awt.Frame parent, boolean modal, assignaturaTipologiaGrup grup) {

        super(parent, modal);
        this.grup = grup;
        initComponents();
        // Runs after initComponents, because the text field does not exist before it.
        txtNomGrup.setText(grup.getNomGrup());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        txtNomGrup = new javax.swing.JTextField();
        btnUpdate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog without saving.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Texts for the label and buttons are read from this class's resources in the ProvaApp
        // context.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(gui.ProvaApp.class).getContext().getResourceMap(MantenirAssignaturaTipologiaGrup.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        txtNomGrup.setName("txtNomGrup"); // NOI18N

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
        // One left-aligned column holds the label, a 200-pixel name field and the two buttons, 18
        // pixels apart.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(txtNomGrup, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(btnUpdate)
                            .addGap(18, 18, 18)
                            .addComponent(btnCancel)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: the label, then the field, then the buttons on a shared baseline after a
        // wider gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txtNomGrup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnUpdate)
                        .addComponent(btnCancel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes given by the layout.
        pack();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();
    }

    private void btnUpdateActionPerformed(java.awt.event.ActionEvent evt) {

        ctrl_assignatures_tipologies_grup x = new ctrl_assignatures_tipologies_grup();
        // A null grup means adding mode, so the group is created from the stored ids and the field
        // text, empty text included.
        if (grup == null) {
            x.afegirGrup(idAssignatura, idTipologia, txtNomGrup.getText());
        } else {
            // The caller's own group object is changed in place and then saved, so whoever passed
            // it in sees the new name.
            grup.setNomGrup(txtNomGrup.getText());
            x.updateGrup(grup);
        }
        // The dialog closes in both modes once the call returns.
        this.dispose();
    }

    /**
     * All four are created in initComponents.
     */
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField txtNomGrup;
}
