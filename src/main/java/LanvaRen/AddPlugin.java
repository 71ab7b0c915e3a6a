package LanvaRen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import plugins.Plugin;
import plugins.PluginManager;
import plugins.Switch;

/**
 * Form for a new plugin or for modifying one: name, description, command, platform and the
 * switches of the plugin's program.
 */
@ConvertAsProperties(dtd = "-//LanvaRen//AddPlugin//EN", autostore = false)
@TopComponent.Description(preferredID = "AddPluginTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
public final class AddPlugin extends TopComponent {

    private static AddPlugin instance;
    private static final String PREFERRED_ID = "AddPluginTopComponent";
    /**
     * Index of the plugin in PluginManager that ModPlugin filled the form from.
     */
    private int index = -1;
    /**
     * True: saving modifies the plugin at index; false: saving adds a new plugin.
     */
    private boolean opravaPlug = false;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField meno;
    private JTextField popis;
    private JTextField prikaz;
    private JTextField platforma;
    private JScrollPane jScrollPane1;
    private JTable table;
    private DefaultTableModel model;
    private JButton pridajBut;
    private JButton odoberBut;
    private JButton ulozBut;

    public AddPlugin() {
        initComponents();
        setName(NbBundle.getMessage(AddPlugin.class, "CTL_AddPluginTopComponent"));
        setToolTipText(NbBundle.getMessage(AddPlugin.class, "HINT_AddPluginTopComponent"));
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        meno = new JTextField();
        popis = new JTextField();
        prikaz = new JTextField();
        platforma = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        pridajBut = new JButton();
        odoberBut = new JButton();
        ulozBut = new JButton();

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(AddPlugin.class, "AddPlugin.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(AddPlugin.class, "AddPlugin.jLabel1.text")); // NOI18N
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(AddPlugin.class, "AddPlugin.jLabel2.text")); // NOI18N
        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(AddPlugin.class, "AddPlugin.jLabel3.text")); // NOI18N
        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(AddPlugin.class, "AddPlugin.jLabel4.text")); // NOI18N
        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(AddPlugin.class, "AddPlugin.jLabel5.text")); // NOI18N

        // One row a switch; the last column says whether the switch takes a value.
        model = new DefaultTableModel(new Object[0][], new String[] {
            NbBundle.getMessage(AddPlugin.class, "AddPlugin.table.columnModel.title0"),
            NbBundle.getMessage(AddPlugin.class, "AddPlugin.table.columnModel.title1"),
            NbBundle.getMessage(AddPlugin.class, "AddPlugin.table.columnModel.title2"),
            NbBundle.getMessage(AddPlugin.class, "AddPlugin.table.columnModel.title3")
        }) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 3 ? Boolean.class : String.class;
            }
        };
        table.setModel(model);
        jScrollPane1.setViewportView(table);

        Mnemonics.setLocalizedText(pridajBut, NbBundle.getMessage(AddPlugin.class, "AddPlugin.pridajBut.text")); // NOI18N
        pridajBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                model.addRow(new Object[] {"", "", "", false});
            }
        });

        Mnemonics.setLocalizedText(odoberBut, NbBundle.getMessage(AddPlugin.class, "AddPlugin.odoberBut.text")); // NOI18N
        odoberBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopEditing();
                if (table.getSelectedRow() != -1) {
                    model.removeRow(table.getSelectedRow());
                }
            }
        });

        Mnemonics.setLocalizedText(ulozBut, NbBundle.getMessage(AddPlugin.class, "AddPlugin.ulozBut.text")); // NOI18N
        ulozBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                uloz();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addGap(26, 26, 26)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(meno, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(popis, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(prikaz, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(platforma, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)))
                    .addComponent(jLabel5)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pridajBut)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(odoberBut)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ulozBut)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(meno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(popis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(prikaz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(platforma, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pridajBut)
                    .addComponent(odoberBut)
                    .addComponent(ulozBut))
                .addContainerGap())
        );
    }

    /**
     * Empties the form for a new plugin; saving then adds it.
     */
    public void NewPlugin() {
        setOpravaPlug(false);
        fill(new Plugin("", "", "", ""));
    }

    /**
     * Fills the form from the plugin at index; setOpravaPlug(true) makes saving modify it.
     */
    public void ModPlugin(int index) {
        this.index = index;
        fill(new PluginManager().getPluginAt(index));
    }

    public void setOpravaPlug(boolean opravaPlug) {
        this.opravaPlug = opravaPlug;
    }

    private void fill(Plugin plugin) {
        meno.setText(plugin.getName());
        popis.setText(plugin.getDescription());
        prikaz.setText(plugin.getCommand());
        platforma.setText(plugin.getPlatform());
        model.setRowCount(0);
        for (Switch sw : plugin.getSwitches()) {
            model.addRow(new Object[] {sw.getShortName(), sw.getLongName(), sw.getDescription(), sw.isRequireArgument()});
        }
    }

    private void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Writes the form to plugins.xml and refreshes the plugin list. A plugin needs at least a
     * name and a command.
     */
    private void uloz() {
        stopEditing();
        if (meno.getText().isEmpty() || prikaz.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null,
                    "Nevyplnil si meno a príkaz pluginu.",
                    "Chybajuce data",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        List<Switch> switches = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            switches.add(new Switch((String) model.getValueAt(i, 0), (String) model.getValueAt(i, 1),
                    (String) model.getValueAt(i, 2), (Boolean) model.getValueAt(i, 3)));
        }
        PluginManager manager = new PluginManager();
        if (opravaPlug) {
            manager.modifyPluginAt(index, meno.getText(), popis.getText(), prikaz.getText(), platforma.getText(), switches);
        } else {
            manager.addPlugin(meno.getText(), popis.getText(), prikaz.getText(), platforma.getText(), switches);
        }
        AllPlugins.findInstance().zobraz();
        close();
    }

    /**
     * Gets the default instance, creating it if needed.
     */
    public static synchronized AddPlugin getDefault() {
        if (instance == null) {
            instance = new AddPlugin();
        }
        return instance;
    }

    /**
     * Finds the instance registered in the window system, falling back to
     * {@link #getDefault()}.
     */
    public static synchronized AddPlugin findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AddPlugin.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof AddPlugin) {
            return (AddPlugin) win;
        }
        Logger.getLogger(AddPlugin.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    Object readProperties(Properties p) {
        if (instance == null) {
            instance = this;
        }
        return instance;
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
