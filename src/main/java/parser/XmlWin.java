/*
 * A NetBeans side window where the user defines a new syntax type: a name, file endings one per
 * line, and words one per line. Pressing the button loads the current type list through ReadXml
 * and appends the new type, which ReadXml writes back to its config file. It then clears the
 * fields, closes the window and refreshes the type combo of open editor windows. A static
 * instance, reached through findInstance and getDefault, acts as the singleton, and readProperties
 * lets window-system restoration reuse that instance.
 */
package parser;

import editor.EditorWin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * With autostore false, the stored state is only what writeProperties writes. The registration
 * docks the window in the right sliding side and does not open it at startup.
 */
@ConvertAsProperties(dtd = "-//parser//XmlWin//EN", autostore = false)
@TopComponent.Description(preferredID = "XmlWinTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "rightSlidingSide", openAtStartup = false)
public final class XmlWin extends TopComponent {

    /**
     * Singleton set by getDefault or readProperties; it stays null until one of them runs.
     */
    private static XmlWin instance;
    /**
     * Must equal the preferredID in the Description annotation and the value preferredID()
     * returns, since findInstance looks the window up by this string.
     */
    private static final String PREFERRED_ID = "XmlWinTopComponent";
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Name of the new type; it must be non-empty for the button to save anything.
     */
    private JTextField meno;
    /**
     * File endings of the new type, one per line.
     */
    private JTextArea textKoncovky;
    /**
     * Words of the new type, one per line.
     */
    private JTextArea textSlova;

    /**
     * Components are built before the title and tooltip are set, and both texts come from the
     * module's message bundle.
     */
    public XmlWin() {
        initComponents();

        setName(NbBundle.getMessage(XmlWin.class, "CTL_XmlWinTopComponent"));
        setToolTipText(NbBundle.getMessage(XmlWin.class, "HINT_XmlWinTopComponent"));

    }

    /**
     * All labels and default texts come from bundle keys under XmlWin. The layout puts the three
     * labels in a column, 26 px left of the inputs, which start 222 px wide and stretch with the
     * window.
     */
    private void initComponents() {
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        meno = new JTextField();
        jScrollPane1 = new JScrollPane();
        textKoncovky = new JTextArea();
        jScrollPane2 = new JScrollPane();
        textSlova = new JTextArea();

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(XmlWin.class, "XmlWin.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(XmlWin.class, "XmlWin.jButton1.text")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(XmlWin.class, "XmlWin.jLabel1.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(XmlWin.class, "XmlWin.jLabel2.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(XmlWin.class, "XmlWin.jLabel3.text")); // NOI18N

        meno.setText(NbBundle.getMessage(XmlWin.class, "XmlWin.meno.text")); // NOI18N
        meno.setToolTipText(NbBundle.getMessage(XmlWin.class, "XmlWin.meno.toolTipText")); // NOI18N
        meno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menoActionPerformed(evt);
            }
        });

        // Only vertical scrolling is offered for the endings list.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        textKoncovky.setColumns(20);
        textKoncovky.setRows(5);
        textKoncovky.setToolTipText(NbBundle.getMessage(XmlWin.class, "XmlWin.textKoncovky.toolTipText")); // NOI18N
        jScrollPane1.setViewportView(textKoncovky);

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setMinimumSize(new Dimension(15, 15));

        textSlova.setColumns(20);
        textSlova.setRows(5);
        textSlova.setToolTipText(NbBundle.getMessage(XmlWin.class, "XmlWin.textSlova.toolTipText")); // NOI18N
        jScrollPane2.setViewportView(textSlova);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addGap(26, 26, 26)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                            .addComponent(meno, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically there is a 41 px top gap, then the name field, then the endings area fixed at
        // 106 px, then the words area fixed at 276 px, and the button 18 px below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(meno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton1))
                    .addComponent(jLabel3))
                .addGap(21, 21, 21))
        );
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // A fresh ReadXml rereads the config file, or the bundled typ.xml when that file is
        // missing or empty, so the new type is appended to the current list.
        ReadXml pom = new ReadXml();
        ArrayList<String> koncovky = new ArrayList<String>();
        ArrayList<String> slova = new ArrayList<String>();
        String kon = textKoncovky.getText();
        String slov = textSlova.getText();
        String men = meno.getText();
        // isEmpty does not trim, so a field holding only spaces or newlines counts as filled.
        if (!kon.isEmpty() && !slov.isEmpty() && !men.isEmpty()) {
            // String.split drops trailing empty strings, so "java\nc\n" gives [java, c]. A blank
            // line in the middle, as in "java\n\nc", gives [java, "", c].
            String[] split = kon.split("\n");
            koncovky.addAll(Arrays.asList(split));
            String[] splitSlova = slov.split("\n");
            slova.addAll(Arrays.asList(splitSlova));
            // add stores the type in ReadXml's list and rewrites the whole config file from that
            // list.
            pom.add(men, koncovky, slova);
            // The window object is reused, so the fields are cleared so that the next opening
            // starts empty.
            textKoncovky.setText("");
            textSlova.setText("");
            meno.setText("");
            this.close();
            // The type shows in the combo of the editor the Window menu reopens and of every other
            // open editor.
            EditorWin ok = EditorWin.findInstance();
            ok.setComboBox();
            for (TopComponent okno : WindowManager.getDefault().getRegistry().getOpened()) {
                // The identity check skips the editor refreshed just above, so each opened editor
                // is refreshed once.
                if (okno instanceof EditorWin && okno != ok) {
                    ((EditorWin) okno).setComboBox();
                }
            }
            this.close();
        } else {
            // On missing input the fields keep what was typed, so the user can finish them and
            // press the button again.
            JOptionPane.showMessageDialog(null,
                    "Nevyplnil si vsetky polia.",
                    "Chybajuce data",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Pressing Enter in the name field does nothing; only the button saves a type.
     */
    private void menoActionPerformed(ActionEvent evt) {
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only,
     * i.e. deserialization routines; otherwise you could get a non-deserialized instance.
     * To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized XmlWin getDefault() {
        // Created lazily; the method is synchronized, so concurrent callers share one instance.
        if (instance == null) {
            instance = new XmlWin();
        }
        return instance;
    }

    /**
     * Obtain the XmlWin instance. Never call {@link #getDefault} directly!
     */
    public static synchronized XmlWin findInstance() {
        // Prefers the component the window system knows under PREFERRED_ID. When none is found, it
        // logs a warning and falls back to the singleton.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(XmlWin.class.getName()).warning(
                    "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
            return getDefault();
        }
        // A component under this ID that is not an XmlWin also makes the method fall back to
        // getDefault.
        if (win instanceof XmlWin) {
            return (XmlWin) win;
        }
        Logger.getLogger(XmlWin.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // Keeps the window in the saved window layout even while it is closed, matching the
        // Description annotation.
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(Properties p) {
        // Only a version marker is written, and none of the field contents are kept.
        p.setProperty("version", "1.0");
    }

    /**
     * Adopts this object as the singleton if none exists yet; otherwise it returns the existing
     * one, so restoration yields a single live window.
     */
    Object readProperties(Properties p) {
        if (instance == null) {
            instance = this;
        }
        instance.readPropertiesImpl(p);
        return instance;
    }

    private void readPropertiesImpl(Properties p) {
        p.getProperty("version");
    }

    @Override
    protected String preferredID() {
        // This is the ID that findInstance passes to the window manager.
        return PREFERRED_ID;
    }
}
