/*
 * Shows a NetBeans window listing plugin names read from a PluginManager and sends actions on the
 * selected row to other windows. Buttons, a right-click popup menu and a double click all lead to
 * four methods: addPlug, modPlug, popis and remPlug. Every action except adding first turns the
 * selection into a model row index with getNumberPlugin. That index is the plugin's position in
 * the manager, because zobraz fills rows in manager order; -1 means nothing is selected and shows
 * a message instead. A shared instance is kept in a static field and reached through getDefault or
 * findInstance.
 */
package LanvaRen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import plugins.PluginManager;

/**
 * Top component listing all plugins.
 */
@ConvertAsProperties(dtd = "-//LanvaRen//AllPlugins//EN", autostore = false)
@TopComponent.Description(preferredID = "AllPluginsTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "rightSlidingSide", openAtStartup = false)
public final class AllPlugins extends TopComponent {

    /**
     * Shared instance, filled lazily by getDefault or by readProperties when the window system
     * restores the component.
     */
    private static AllPlugins instance;

    private static final String PREFERRED_ID = "AllPluginsTopComponent";
    /**
     * Flag passed unchanged to ExecutePlugin.setCheck each time popis runs; only changed through
     * setTempFile.
     */
    private Boolean tempFile = false;
    /**
     * Right-click menu built once in PopUpMenu; its items send their events to the popud listener.
     */
    private JPopupMenu Pmenu;
    /**
     * Reused while building the menu, so after PopUpMenu it holds only the last item created.
     */
    private JMenuItem menuItem;
    private JButton jButton1;
    private JScrollPane jScrollPane1;
    private JButton modBut;
    private JButton newBut;
    private JButton pouBut;
    private JTable table;

    public AllPlugins() {
        initComponents();
        // Replaces the placeholder model from initComponents with the real plugin list, so the
        // table exists before listeners are attached.
        zobraz();
        PopUpMenu();
        // Added once here, not in zobraz, so a rebuilt table still runs popis once per double click.
        table.addMouseListener(new leftWindowMouseListener());
        setName(NbBundle.getMessage(AllPlugins.class, "CTL_AllPluginsTopComponent"));
        setToolTipText(NbBundle.getMessage(AllPlugins.class, "HINT_AllPluginsTopComponent"));

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        table = new JTable();
        newBut = new JButton();
        modBut = new JButton();
        pouBut = new JButton();
        jButton1 = new JButton();

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(AllPlugins.class, "AllPlugins.border.title"))); // NOI18N

        table.setAutoCreateRowSorter(true);
        // Placeholder model of 20 empty rows for the form designer; the constructor calls zobraz
        // right away, which swaps in a new model with its own column.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "Pluginy"
            }
        ));
        table.setToolTipText(NbBundle.getMessage(AllPlugins.class, "AllPlugins.table.toolTipText")); // NOI18N
        jScrollPane1.setViewportView(table);
        // This header text is lost once zobraz sets a new model, since the table then builds its
        // columns from the new model's "Meno" column.
        table.getColumnModel().getColumn(0).setHeaderValue(NbBundle.getMessage(AllPlugins.class, "AllPlugins.table.columnModel.title0")); // NOI18N

        Mnemonics.setLocalizedText(newBut, NbBundle.getMessage(AllPlugins.class, "AllPlugins.newBut.text")); // NOI18N
        newBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(modBut, NbBundle.getMessage(AllPlugins.class, "AllPlugins.modBut.text")); // NOI18N
        modBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modButActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(pouBut, NbBundle.getMessage(AllPlugins.class, "AllPlugins.pouBut.text")); // NOI18N
        pouBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pouButActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(AllPlugins.class, "AllPlugins.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, two button columns sit side by side under a scroll pane fixed at 344
        // pixels wide; vertically, the scroll pane is fixed at 407 pixels, with two button rows
        // below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(modBut, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(newBut, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                        .addGap(17, 17, 17)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(pouBut, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 344, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 407, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newBut)
                    .addComponent(pouBut))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(modBut))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    public void modPlug(){
        // getNumberPlugin is evaluated twice, here and in the ModPlugin call, so both read the
        // same selection only while nothing changes it in between.
        if (getNumberPlugin() != -1){
        AddPlugin okno = AddPlugin.findInstance();
        // If the window system has an "editor" mode, the editor window is docked there before
        // opening; otherwise it opens wherever it was last placed.
        Mode m = WindowManager.getDefault().findMode("editor");
        if (m != null) {
            m.dockInto(okno);
        }
        okno.open();
        okno.requestActive();
        // Loads the selected plugin by its manager position, then marks the editor as being in
        // modify mode.
        okno.ModPlugin(getNumberPlugin());
        okno.setOpravaPlug(true);
        }else JOptionPane.showMessageDialog(null, "Nevybral si žiadny plugin", "",JOptionPane.INFORMATION_MESSAGE);

    }

    private void modButActionPerformed(java.awt.event.ActionEvent evt) {
        modPlug();

    }

    public void addPlug(){
        // Same docking and opening steps as modPlug, but it needs no selection and starts a blank
        // plugin with NewPlugin.
        AddPlugin okno = AddPlugin.findInstance();
        Mode m = WindowManager.getDefault().findMode("editor");
        if (m != null) {
            m.dockInto(okno);
        }
        okno.open();
        okno.requestActive();
        okno.NewPlugin();
    }

    private void newButActionPerformed(java.awt.event.ActionEvent evt) {
        addPlug();
    }

    private void pouButActionPerformed(java.awt.event.ActionEvent evt) {
        popis();
    }

    public void remPlug(){
        if (getNumberPlugin() != -1){
        PluginManager manager = new PluginManager();
        // The index comes from the model, not the view, so removal works after the user sorts the
        // column.
        manager.removePluginAt(getNumberPlugin());
        // Rebuilds the table after removal, so later rows shift up and row numbers again match
        // manager positions.
        zobraz();
        }else JOptionPane.showMessageDialog(null, "Nevybral si žiadny plugin", "",JOptionPane.INFORMATION_MESSAGE);

    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        remPlug();
    }

    /**
     * Gets the default instance, creating it if needed.
     */
    public static synchronized AllPlugins getDefault() {
        if (instance == null) {
            instance = new AllPlugins();
        }
        return instance;
    }

    /**
     * Finds the instance registered in the window system, falling back to
     * {@link #getDefault()}.
     */
    public static synchronized AllPlugins findInstance() {
        // Looks the component up by its preferred ID; returns getDefault when none is found or
        // when the found component has another type, logging a warning in both cases.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AllPlugins.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof AllPlugins) {
            return (AllPlugins) win;
        }
        Logger.getLogger(AllPlugins.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    public void componentOpened() {

    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(Properties p) {
        // Only a fixed version string is stored; no table or selection state is saved between
        // sessions.
        p.setProperty("version", "1.0");
    }

    Object readProperties(Properties p) {
        // When the window system restores a deserialized component, it becomes the shared instance
        // unless one already exists, and the existing one is returned instead.
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(p);
        return instance;
    }

    private void readPropertiesImpl(Properties p) {
        String version = p.getProperty("version");
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    public void zobraz() {
        // Starts from zero rows with one column, so the table shows exactly the plugins the
        // manager reports.
        Object[][] riadok=new Object[0][];
        String[] co = {"Meno"};
        // Cells are read-only, so a double click runs popis through the mouse listener instead of
        // opening an editor.
        DefaultTableModel model = new DefaultTableModel(riadok,co){
            @Override
            public boolean isCellEditable(int row, int column) {
                //all cells false
                return false;
            }
        };
          // Because row sorting is on, setting a new model also gives the table a new sorter,
          // which resets any sort order.
          table.setModel(model);
          PluginManager manager=new PluginManager();
          // Rows are added in manager order, so row i of the model holds the name of plugin i; for
          // example, with three plugins, rows 0, 1 and 2 show getPluginAt(0), (1) and (2).
          for (int i=0;i<manager.size();i++) {
          // Inserting at the current row count appends to the end, since no filter is set and the
          // view count equals the model count.
          model.insertRow(table.getRowCount(), new Object[] {
                          manager.getPluginAt(i).getName() }) ;
            }
    }

    public int getNumberPlugin(){
        // Stays -1 when nothing is selected, which every caller treats as "no plugin chosen".
        int cislo=-1;
        if (getselect()){
        // the table may be sorted, so map the view row to the plugin index
        cislo=table.convertRowIndexToModel(table.getSelectedRow());}
        return cislo;
    }


    /**
     * Opens the execution window for the selected plugin and hands it the plugin object, the
     * tempFile flag, and a call to parametre.
     */
    public void popis(){
        if (getNumberPlugin() != -1){
        PluginManager manager=new PluginManager();
        ExecutePlugin pom=ExecutePlugin.findInstance();
         Mode m = WindowManager.getDefault().findMode("editor");
        if (m != null) {
            m.dockInto(pom);
        }
        pom.open();
        pom.requestActive();
        // Activates this list again after activating the execution window.
        requestActive();
        // Reads the plugin from a fresh PluginManager at the model index of the selected row.
        pom.setData(manager.getPluginAt(getNumberPlugin()));
        pom.setCheck(tempFile);
        pom.parametre();
        }else JOptionPane.showMessageDialog(null, "Nevybral si žiadny plugin", "",JOptionPane.INFORMATION_MESSAGE);

 }

    public Boolean getTempFile() {
        return tempFile;
    }

    public void setTempFile(Boolean tempFile) {
        this.tempFile = tempFile;
    }

    /**
     * Scans view rows and stops at the first selected one; an empty table gives false without
     * looping.
     */
    public boolean getselect(){
        boolean pravda=false;
        for (int i=0;!pravda && i<table.getRowCount();i++){
            if (table.isRowSelected(i)==true){
                pravda=true;
            }
        }
        return pravda;
    }

    /**
     * Listens for clicks on the table rows; the constructor registers it once.
     */
    class leftWindowMouseListener extends MouseAdapter
            implements MouseMotionListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            int count = e.getClickCount();
            // Swing reports counts 2, 3 and so on for fast repeated clicks, and each click at 2 or
            // above calls popis, so a triple click runs it twice.
            if (count >= 2){
                popis();
            }
        }

    }

    private void PopUpMenu() {

        // Hlavné popupmenu
        Pmenu = new JPopupMenu();

        // Menu položky
        menuItem = new JMenuItem("Nový plugin");
        Pmenu.add(menuItem).addActionListener(popud);
        menuItem = new JMenuItem("Upraviť plugin");
        Pmenu.add(menuItem).addActionListener(popud);
        menuItem = new JMenuItem("Spustiť plugin");
        Pmenu.add(menuItem).addActionListener(popud);
        menuItem = new JMenuItem("Vymazať plugin");
        Pmenu.add(menuItem).addActionListener(popud);

        table.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent me) {
                        // Compared with equality, so the menu opens only for a right press with no
                        // other modifier bits set, such as Shift or Ctrl.
                        int Key = me.getModifiers();

                        // Kontrola či je stlačena pravé tlačidlo
                        if (Key == MouseEvent.BUTTON3_MASK) {
                            Pmenu.setLocation(me.getX(), me.getY());
                            // Shows the menu at the click point in the table's coordinates; it
                            // opens on any row, and the chosen action then uses whatever row is
                            // selected.
                            Pmenu.show(me.getComponent(), me.getX(), me.getY());
                            Pmenu.setVisible(true);
                        }
                    }
                });
        }

    ActionListener popud = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {

            // Dispatches on the item's text; a command that matches none of the four labels does
            // nothing.
            if (evt.getActionCommand().equals("Nový plugin")) {
                addPlug();
            } else if (evt.getActionCommand().equals("Upraviť plugin")) {
                modPlug();
            } else if (evt.getActionCommand().equals("Spustiť plugin")) {
                popis();
            } else if (evt.getActionCommand().equals("Vymazať plugin")) {
                remPlug();
            }
        }
    };

}
