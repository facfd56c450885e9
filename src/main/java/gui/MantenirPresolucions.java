/*
 * Lets the user move groups into and out of one professor's preassigned groups. Two lists are
 * shown: lstPreassignats, filled from ctrl_presolucions.selectAll, and lstDisponibles, filled from
 * the keys of ctrl_franja_horaries.selectPresolucions. The assign and remove buttons take the
 * selected entry of one list and write the change through ctrl_presolucions insert or delete. They
 * then call carregarLlistes, which rebuilds both lists from the controllers, so after each change
 * the screen shows what the controllers return. The professor is fixed at construction and used by
 * every controller call.
 */
package gui;

import control.ctrl_franja_horaries;
import control.ctrl_presolucions;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

import objectes.assignaturaTipologiaGrup;
import objectes.professor;

public class MantenirPresolucions extends javax.swing.JDialog {

    /**
     * Professor whose preassignments are shown; every controller call in this dialog passes it.
     */
    private professor prof;

    public MantenirPresolucions(java.awt.Frame parent, boolean modal, Object professor, int quatrimestre) {

        super(parent, modal);
        // The argument is typed Object but must be a professor, or the cast throws
        // ClassCastException before any component exists.
        prof = (professor) professor;
        initComponents();
        // Appends the professor's toString to the text that initComponents loaded from the
        // resource map, so this line must follow initComponents.
        jLabel1.setText(jLabel1.getText() + " " + prof);
        carregarLlistes();
    }

    /**
     * Grups preassignats al professor i grups que pot donar i que encara no té ningú.
     */
    private void carregarLlistes() {
        // New list models are built on each call rather than cleared, so any selection in either
        // list is lost after a reload.
        ctrl_presolucions x = new ctrl_presolucions();
        DefaultListModel preassignats = new DefaultListModel();
        // Preassigned entries are added in the order selectAll returns them. They are cast to
        // assignaturaTipologiaGrup later, when one is removed.
        for (Object atg : x.selectAll(prof)) {
            preassignats.addElement(atg);
        }
        lstPreassignats.setModel(preassignats);

        ctrl_franja_horaries cfh = new ctrl_franja_horaries();
        DefaultListModel disponibles = new DefaultListModel();
        // Only the keys of the returned map are listed, in the map's iteration order; the values
        // are not used here.
        for (assignaturaTipologiaGrup atg : cfh.selectPresolucions(prof).keySet()) {
            disponibles.addElement(atg);
        }
        lstDisponibles.setModel(disponibles);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstPreassignats = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstDisponibles = new javax.swing.JList();
        btnAssignar = new javax.swing.JButton();
        btnTreure = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(gui.ProvaApp.class).getContext().getResourceMap(MantenirPresolucions.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        lstPreassignats.setName("lstPreassignats"); // NOI18N
        jScrollPane1.setViewportView(lstPreassignats);

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        lstDisponibles.setName("lstDisponibles"); // NOI18N
        jScrollPane2.setViewportView(lstDisponibles);

        btnAssignar.setText(resourceMap.getString("btnAssignar.text")); // NOI18N
        btnAssignar.setName("btnAssignar"); // NOI18N
        btnAssignar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAssignarActionPerformed(evt);
            }
        });

        btnTreure.setText(resourceMap.getString("btnTreure.text")); // NOI18N
        btnTreure.setName("btnTreure"); // NOI18N
        btnTreure.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTreureActionPerformed(evt);
            }
        });

        btnCancel.setText(resourceMap.getString("btnCancel.text")); // NOI18N
        btnCancel.setName("btnCancel"); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // Places two 200-pixel lists side by side, with the remove button under the preassigned
        // list, the assign button under the available one, and cancel alone on the last row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel2)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnTreure))
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel3)
                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnAssignar)))
                        .addComponent(btnCancel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnTreure)
                        .addComponent(btnAssignar))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(btnCancel)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();
    }

    private void btnAssignarActionPerformed(java.awt.event.ActionEvent evt) {

        // getSelectedValue returns null when nothing is selected, and then the press does nothing.
        Object atg = lstDisponibles.getSelectedValue();
        if (atg != null) {
            new ctrl_presolucions().insert((assignaturaTipologiaGrup) atg, prof);
            // Reloading both lists shows the assigned group under the preassigned list, as far as
            // the controllers now return it.
            carregarLlistes();
        }
    }

    private void btnTreureActionPerformed(java.awt.event.ActionEvent evt) {

        Object atg = lstPreassignats.getSelectedValue();
        if (atg != null) {
            // Deletes the preassignment of the selected group for this professor. The reload that
            // follows shows it among the available groups again if selectPresolucions returns it.
            new ctrl_presolucions().delete((assignaturaTipologiaGrup) atg, prof);
            carregarLlistes();
        }
    }

    private javax.swing.JButton btnAssignar;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnTreure;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JList lstDisponibles;
    private javax.swing.JList lstPreassignats;
}
