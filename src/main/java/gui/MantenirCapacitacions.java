/*
 * Shows the professors not yet capacitated for a subject, or for one typology of it, in a table
 * with a tick box on each row, and records the ticked ones through ctrl_capacitacions when the
 * update button is pressed. The constructor loads the rows from ctrl_professors once, before the
 * dialog is shown, and btnUpdateActionPerformed reads the ticks back from the same table.
 * idAssignatura and idTipologia are fixed at construction and pick which overload of each
 * controller call runs, with -1 meaning the whole subject. Both buttons end by disposing the
 * dialog.
 */
package gui;

import control.ctrl_capacitacions;
import control.ctrl_professors;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

public class MantenirCapacitacions extends javax.swing.JDialog {

    /**
     * Subject whose capacitations are edited; it is passed unchanged to both controller calls.
     */
    private int idAssignatura;
    /**
     * -1 when the whole subject is selected: then every typology of the subject with credits is
     * capacitated.
     */
    private int idTipologia;

    /**
     * initComponents must run before the table model is set, because it creates tblProfessors. The
     * rows are read only here and are not refreshed while the dialog is open.
     */
    public MantenirCapacitacions(java.awt.Frame parent, boolean modal, int idAssignatura, int idTipologia) {

        super(parent, modal);
        this.idAssignatura = idAssignatura;
        this.idTipologia = idTipologia;
        initComponents();

        // Files [Boolean, professor]: la casella per marcar i el professor no capacitat
        ctrl_professors x = new ctrl_professors();
        // Each row is [Boolean, professor]. Column 1 holds the professor object itself, so the
        // update handler can hand it back to the controller without a lookup.
        Object[][] professors = (idTipologia == -1) ? x.selectAllNoCapacitats(idAssignatura) : x.selectAllNoCapacitats(idAssignatura, idTipologia);
        tblProfessors.setModel(new DefaultTableModel(professors, new Object[]{"", "Professor"}) {

            @Override
            public Class getColumnClass(int columna) {
                // Declaring Boolean for column 0 makes JTable draw and edit it as a check box. The
                // professor column is drawn from the object's toString.
                return columna == 0 ? Boolean.class : Object.class;
            }

            @Override
            public boolean isCellEditable(int fila, int columna) {
                // Only the tick box can be edited, so the professor objects in column 1 stay as
                // loaded.
                return columna == 0;
            }
        });
        // Narrows the tick column to 30 pixels so the professor names get the rest of the
        // 320-pixel scroll pane.
        tblProfessors.getColumnModel().getColumn(0).setMaxWidth(30);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblProfessors = new javax.swing.JTable();
        btnUpdate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // The label and button texts come from this class's resource map, looked up through the
        // running ProvaApp instance.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(gui.ProvaApp.class).getContext().getResourceMap(MantenirCapacitacions.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        tblProfessors.setName("tblProfessors"); // NOI18N
        jScrollPane1.setViewportView(tblProfessors);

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
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(btnUpdate)
                            .addGap(18, 18, 18)
                            .addComponent(btnCancel)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnUpdate)
                        .addComponent(btnCancel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();
    }

    private void btnUpdateActionPerformed(java.awt.event.ActionEvent evt) {

        // Recollim els professors marcats
        ArrayList<Object> marcats = new ArrayList<Object>();
        for (int i = 0; i < tblProfessors.getRowCount(); i++) {
            // Boolean.TRUE.equals counts a null or non-Boolean cell as not ticked instead of
            // failing on unboxing.
            if (Boolean.TRUE.equals(tblProfessors.getValueAt(i, 0))) {
                marcats.add(tblProfessors.getValueAt(i, 1));
            }
        }
        ctrl_capacitacions x = new ctrl_capacitacions();
        // With the whole subject selected, the controller is called even when no professor is
        // ticked; with a single typology it is called only when at least one is.
        if (idTipologia == -1) {
            x.addProfessors(marcats.toArray(), idAssignatura);
        } else if (!marcats.isEmpty()) {
            x.addProfessors(marcats.toArray(), idAssignatura, idTipologia);
        }
        this.dispose();
    }

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblProfessors;
}
