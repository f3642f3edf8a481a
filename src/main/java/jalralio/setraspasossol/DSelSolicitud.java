/*
 * A dialog that lists stock transfer requests loaded through SolicitudTraspasoController and hands
 * the one the user picks to an ISolicitud callback. The constructor gives the controller the
 * EntityManagerFactory, the branch id read from NubeCfg row 1, and the starting filters.
 * initComponents binds the search field, both date pickers and the status combo to controller
 * properties, and binds the table rows to listaElementos and the selected row to the solicitud
 * property. abrir resets the search and shows the dialog. Enter or a double click calls
 * seleccionar, which forwards the selection and hides the dialog, while Page Up and Page Down
 * reach the controller as "PGUP" and "PGDN" commands.
 */
package jalralio.setraspasossol;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import jalralio.smodulos.controller.NubeCfgController;
import jalralio.smodulos.controller.SolicitudTraspasoController;
import jalralio.smodulos.jpa.NubeCfg;
import jalralio.smodulos.jpa.SolicitudTraspaso;
import jalralio.sutil.Dialogo;

public class DSelSolicitud extends javax.swing.JDialog {

    /**
     * Factory received by the constructor; it is given to both controllers there.
     */
    private EntityManagerFactory emf;
    /**
     * Callback that receives the chosen request; seleccionar calls it only when a row is bound to
     * solicitud.
     */
    private ISolicitud iso;
    /**
     * Built at declaration so it already exists when the constructor calls initComponents, which
     * passes this instance to JPagePanel and binds fields to its properties.
     */
    private SolicitudTraspasoController solicitudTraspasoController = new SolicitudTraspasoController();
    /**
     * Kept equal to the table's selected element by the selectedElement binding made in
     * initComponents.
     */
    private SolicitudTraspaso solicitud;
    /**
     * Must match the "${solicitud}" path bound to the table selection, or the binding would not
     * see changes made through setSolicitud.
     */
    public static final String PROP_SOLICITUD = "solicitud";
    private NubeCfgController nubeCfgController = new NubeCfgController();
    /**
     * Shared by both date pickers so dates are typed and shown as day/month/four-digit year.
     */
    private java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd/MM/yyyy");
    /**
     * One renderer instance serves all five columns, so it resets every property it sets on each
     * call.
     */
    private MiRenderer miRen = new MiRenderer();

    public SolicitudTraspaso getSolicitud() {
        return solicitud;
    }

    /**
     * Fires a change event so the table selection binding follows; Component.firePropertyChange
     * sends nothing when old and new are equal non-null values.
     */
    public void setSolicitud(SolicitudTraspaso solicitud) {
        SolicitudTraspaso oldSolicitud = this.solicitud;
        this.solicitud = solicitud;
        firePropertyChange(PROP_SOLICITUD, oldSolicitud, solicitud);
    }

    /**
     * Creates new form DSelSolicitud
     */
    public DSelSolicitud(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, ISolicitud iso) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        // Needs solicitudTraspasoController to be non-null already, because the page panel and the
        // bindings read it during this call.
        initComponents();
        this.iso = iso;
        // Gives the header the same bold 12-point Lucida Sans font that initComponents set on the
        // table.
        tSolicitudes.getTableHeader().setFont(tSolicitudes.getFont());
        // Enter in the table must not move to the next row
        tSolicitudes.getActionMap().put("selectNextRowCell", new AbstractAction() {
            // The empty action replaces the table's default Enter behaviour, so Enter is acted on
            // only by tSolicitudesKeyPressed and the chosen row stays selected.
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        this.emf = emf;
        solicitudTraspasoController.setEntityManagerFactory(emf);
        nubeCfgController.setEntityManagerFactory(emf);
        // Branch settings are read from the row with key 1; if find returns null, the next line
        // throws a NullPointerException.
        NubeCfg sucInfo = nubeCfgController.find(1);
        solicitudTraspasoController.setSucursal_ID(sucInfo.getSucId());
        // The list shows requests of type "Enviadas".
        solicitudTraspasoController.setType("Enviadas");
        // Setting "" first means the next call always replaces a different value, so "Vigente" is
        // applied as a change even if the controller already held it; "Vigente" is also the first
        // item of cbEst1.
        solicitudTraspasoController.setEstado("");
        solicitudTraspasoController.setEstado("Vigente");
        // Same pattern as estado: going through null makes the following "" a real change from the
        // previous value.
        solicitudTraspasoController.setBusqueda(null);
        solicitudTraspasoController.setBusqueda("");
        registrarShortcuts();
    }

    /**
     * Both keys use WHEN_IN_FOCUSED_WINDOW, so paging works whether focus is in the search field
     * or in the table.
     */
    private void registrarShortcuts() {
        JRootPane rp = getRootPane();
        // The controller itself is the ActionListener, and the command string tells it which
        // direction to page.
        rp.registerKeyboardAction(solicitudTraspasoController, "PGUP", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(solicitudTraspasoController, "PGDN", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public SolicitudTraspasoController getSolicitudTraspasoController() {
        return solicitudTraspasoController;
    }

    /**
     * Replaces only this field: the page panel and the PGUP/PGDN shortcuts keep the instance they
     * were given during construction.
     */
    public void setSolicitudTraspasoController(SolicitudTraspasoController solicitudTraspasoController) {
        this.solicitudTraspasoController = solicitudTraspasoController;
    }

    /**
     * Can be called again after seleccionar hides the dialog; if the dialog was built as modal,
     * setVisible(true) blocks until it is hidden or closed.
     */
    public void abrir() {
        tfBuscar.requestFocus();
        // Clears the search through null and then "", so the second call is always a change even
        // when the text was already empty.
        solicitudTraspasoController.setBusqueda(null);
        solicitudTraspasoController.setBusqueda("");
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /**
     * Hides the dialog instead of disposing it, so abrir can show it again; when nothing is
     * selected the callback is skipped and only the dialog closes.
     */
    public void seleccionar() {
        if (getSolicitud() != null)iso.setSolicitud(solicitud);
        this.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds every binding created below; they take effect together at bindingGroup.bind() near
        // the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new JPanel();
        pBar = new JPanel();
        tfBuscar = new JTextField();
        lBuscar = new javax.swing.JLabel();
        dpFechaFin = new org.jdesktop.swingx.JXDatePicker();
        dpFechaIni = new org.jdesktop.swingx.JXDatePicker();
        lBuscar2 = new javax.swing.JLabel();
        lBuscar3 = new javax.swing.JLabel();
        cbEst1 = new javax.swing.JComboBox();
        lBuscar6 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tSolicitudes = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        // The page panel gets the same controller that the shortcuts use, together with the table
        // and its scroll pane.
        jPagePanel1 = new jalralio.smodulos.comp.JPagePanel(solicitudTraspasoController, new JComponent[] {tSolicitudes, jScrollPane1
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccionar Solicitud");

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont"); // NOI18N

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setName("pBar"); // NOI18N
        pBar.setOpaque(false);

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tfBuscar.setName("tfBuscar"); // NOI18N
        // text_ON_ACTION_OR_FOCUS_LOST writes the text to busqueda only when Enter is pressed or
        // the field loses focus, not on every keystroke.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${solicitudTraspasoController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);
        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/setraspasossol/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");
        lBuscar.setName("lBuscar"); // NOI18N

        dpFechaFin.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        dpFechaFin.setFormats(sdf);
        dpFechaFin.setName("dpFechaFin"); // NOI18N
        // READ_WRITE: choosing a date sets the controller's ffin, and changes made in the
        // controller update the picker.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${solicitudTraspasoController.ffin}"), dpFechaFin, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        dpFechaIni.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        dpFechaIni.setFormats(sdf);
        dpFechaIni.setName("dpFechaIni"); // NOI18N
        // Same as the end date, bound to the controller's fini.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${solicitudTraspasoController.fini}"), dpFechaIni, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lBuscar2.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/setraspasossol/resources/fecha16.png"))); // NOI18N
        lBuscar2.setText("Fecha Inicial:");
        lBuscar2.setName("lBuscar2"); // NOI18N

        lBuscar3.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/setraspasossol/resources/fecha16.png"))); // NOI18N
        lBuscar3.setText("Fecha Final:");
        lBuscar3.setName("lBuscar3"); // NOI18N

        cbEst1.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // The selectedItem binding writes one of these strings into the controller's estado.
        cbEst1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Vigente", "Cancelado", "Ambos" }));
        cbEst1.setName("cbEst1"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${solicitudTraspasoController.estado}"), cbEst1, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        lBuscar6.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/setraspasossol/resources/status16.png"))); // NOI18N
        lBuscar6.setText("Estado:");
        lBuscar6.setName("lBuscar6"); // NOI18N

        GroupLayout pBarLayout = new GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
            pBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pBarLayout.createSequentialGroup()
                        .addComponent(lBuscar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfBuscar))
                    .addGroup(pBarLayout.createSequentialGroup()
                        .addComponent(lBuscar2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dpFechaIni, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lBuscar3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dpFechaFin, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lBuscar6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbEst1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pBarLayout.setVerticalGroup(
            pBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pBarLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pBarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lBuscar6)
                        .addComponent(cbEst1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(dpFechaFin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dpFechaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pBarLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(pBarLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(lBuscar3)
                            .addComponent(lBuscar2))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pBarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar)
                    .addComponent(tfBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tSolicitudes.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tSolicitudes.setName("tSolicitudes"); // NOI18N
        tSolicitudes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tSolicitudes.getTableHeader().setReorderingAllowed(false);

        // Table rows come from the controller's listaElementos; all columns below are read-only,
        // so the table only displays and selects.
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${solicitudTraspasoController.listaElementos}");
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tSolicitudes);
        // Column order: 0 Fecha, 1 Folio, 2 Suc. Origen, 3 Suc. Destino, 4 Comentario. The width
        // and renderer settings below use these indices.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${fecha}"));
        columnBinding.setColumnName("Fecha");
        // Declaring the column as Date passes Date values to MiRenderer, which formats them with
        // its own day/month/year pattern.
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${folio}"));
        columnBinding.setColumnName("Folio");
        columnBinding.setColumnClass(Long.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${aliasOri}"));
        columnBinding.setColumnName("Suc. Origen");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${aliasDes}"));
        columnBinding.setColumnName("Suc. Destino");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${comentario}"));
        columnBinding.setColumnName("Comentario");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Binding the table here creates its columns, so the column count check below finds them.
        jTableBinding.bind();
        // Keeps the selected row and the solicitud property in step in both directions.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${solicitud}"), tSolicitudes, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        tSolicitudes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tSolicitudesMouseClicked(evt);
            }
        });
        tSolicitudes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tSolicitudesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tSolicitudes);
        // Columns 0 to 2 get fixed widths of 100, 90 and 200 pixels, column 3 starts at 200 but
        // can resize, and column 4 takes the remaining width.
        if (tSolicitudes.getColumnModel().getColumnCount() > 0) {
            tSolicitudes.getColumnModel().getColumn(0).setMinWidth(100);
            tSolicitudes.getColumnModel().getColumn(0).setPreferredWidth(100);
            tSolicitudes.getColumnModel().getColumn(0).setMaxWidth(100);
            tSolicitudes.getColumnModel().getColumn(0).setCellRenderer(miRen);
            tSolicitudes.getColumnModel().getColumn(1).setMinWidth(90);
            tSolicitudes.getColumnModel().getColumn(1).setPreferredWidth(90);
            tSolicitudes.getColumnModel().getColumn(1).setMaxWidth(90);
            tSolicitudes.getColumnModel().getColumn(1).setCellRenderer(miRen);
            tSolicitudes.getColumnModel().getColumn(2).setMinWidth(200);
            tSolicitudes.getColumnModel().getColumn(2).setPreferredWidth(200);
            tSolicitudes.getColumnModel().getColumn(2).setMaxWidth(200);
            tSolicitudes.getColumnModel().getColumn(2).setCellRenderer(miRen);
            tSolicitudes.getColumnModel().getColumn(3).setPreferredWidth(200);
            tSolicitudes.getColumnModel().getColumn(3).setCellRenderer(miRen);
            tSolicitudes.getColumnModel().getColumn(4).setCellRenderer(miRen);
        }

        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setOpaque(false);
        // The page panel is centred in this bar, with 5-pixel horizontal gaps and no vertical gap.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jPagePanel1.setName("jPagePanel1"); // NOI18N
        jPanel2.add(jPagePanel1);

        GroupLayout pContLayout = new GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(pBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pCont, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pCont, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        // Sizes the dialog to the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cell renderer that shows dates as day/month/year, right-aligns BigDecimal values, stripes
     * rows and marks the selected row with a fixed blue.
     */
    final class MiRenderer extends DefaultTableCellRenderer {

        /**
         * Number format whose pattern is set by setDecimales.
         */
        private java.text.DecimalFormat df = new java.text.DecimalFormat();
        private java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd/MM/yyyy");
        private Color cRoj = new Color(150, 0, 0);
        private Color cNar = new Color(255, 51, 0);
        /**
         * Background for the selected row; it replaces the striping colour.
         */
        private Color cBgr = new Color(159, 190, 232);

        public MiRenderer() {
            setDecimales(2);
        }

        /**
         * The pattern always keeps two decimals and adds one zero for each decimal above 2. For
         * example, dec = 4 gives "#,##0.0000", while dec = 2 or less leaves "#,##0.00".
         */
        public void setDecimales(int dec) {
            String pat = "#,##0.00";
            for (; dec > 2; dec--) {
                pat += "0";
            }
            df.applyPattern(pat);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // DefaultTableCellRenderer returns itself, a JLabel, so the JLabel casts below hold.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Reset on every call because the same component paints every cell; a colour set for
            // one cell would otherwise carry over to the next.
            c.setForeground(Color.black);
            // Replaces the default Date text with the renderer's own dd/MM/yyyy format.
            if (value instanceof Date) {
                ((JLabel) c).setText(sdf.format((Date) value));
            }
            // Alignment is set in both branches for the same reuse reason, so a right-aligned
            // BigDecimal cell does not leave later cells right-aligned.
            if (value instanceof BigDecimal) {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
            } else {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
            }
            // Takes the look and feel's alternate-row colour; if the key is not defined, getColor
            // returns null and the background falls back to the parent's.
            Color alternate = UIManager.getColor("Table.alternateRowColor");
            // Even view rows (0, 2, 4, …) use the alternate colour and odd rows are white.
            if (row % 2 == 0) {
                c.setBackground(alternate);
            } else {
                c.setBackground(java.awt.Color.WHITE);
            }
            // Applied last so a selected row shows cBgr whatever its stripe colour.
            if (isSelected) c.setBackground(cBgr);
            return c;
        }
    }

private void tSolicitudesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tSolicitudesKeyPressed
    // Enter picks the selected row. Backspace clears the selection and returns focus to the search
    // field, so the user can refine the search without the mouse.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER && tSolicitudes.getSelectedRow() != -1) seleccionar();
    else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
        tSolicitudes.clearSelection();
        tfBuscar.requestFocus();
    }
}//GEN-LAST:event_tSolicitudesKeyPressed

private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed
    // Enter in the search field moves focus to the table and selects the first row, so a second
    // Enter chooses it. With no rows, focus stays in the search field.
    if (tSolicitudes.getRowCount() > 0) {
        tSolicitudes.requestFocusInWindow();
        tSolicitudes.getSelectionModel().setSelectionInterval(0, 0);
    } else {
        tfBuscar.requestFocus();
    }
}//GEN-LAST:event_tfBuscarActionPerformed

private void tSolicitudesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tSolicitudesMouseClicked
    // Needs both a double click and a selected row, so a double click on empty space below the
    // rows does nothing.
    if (evt.getClickCount() == 2 && tSolicitudes.getSelectedRow() != -1) {
        seleccionar();
    }
}//GEN-LAST:event_tSolicitudesMouseClicked
// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbEst1;
    private org.jdesktop.swingx.JXDatePicker dpFechaFin;
    private org.jdesktop.swingx.JXDatePicker dpFechaIni;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JLabel lBuscar2;
    private javax.swing.JLabel lBuscar3;
    private javax.swing.JLabel lBuscar6;
    private JPanel pBar;
    private JPanel pCont;
    /**
     * Rows are bound to listaElementos and the selection to solicitud; Enter, Backspace and
     * double-click handling is added in initComponents.
     */
    private javax.swing.JTable tSolicitudes;
    /**
     * Text is bound to the controller's busqueda; pressing Enter also runs
     * tfBuscarActionPerformed.
     */
    private JTextField tfBuscar;
    /**
     * Created first in initComponents and bound once all component bindings have been added.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
