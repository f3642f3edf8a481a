/*
 * Holds the search filters of the solicitud list and the current page of results, and reloads from
 * the database through a fresh EntityManager on each change. The four filter setters funnel into
 * filtroCambiado, which publishes the change and reloads page one, and paging goes through
 * actionPerformed. Both paths end in cargarPagina, which runs a count query and a page query that
 * consulta builds from the same filters. Listeners learn of new results through listaElementos,
 * pagina and paginas events. The factory must be set before the first filter change or page
 * command; sucursal and type are read only when a query is built, and setting them does not
 * reload.
 */
package jalralio.smodulos.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

import jalralio.smodulos.jpa.SolicitudTraspaso;

/**
 * Lists the solicitudes of one sucursal a page at a time. Every real change of busqueda, fini,
 * ffin or estado queries again from the first page; the action commands "PGUP" and "PGDN" move
 * one page back or forward.
 */
public class SolicitudTraspasoController implements ActionListener {

    public static final String PROP_BUSQUEDA = "busqueda";
    public static final String PROP_FINI = "fini";
    public static final String PROP_FFIN = "ffin";
    public static final String PROP_ESTADO = "estado";
    public static final String PROP_LISTAELEMENTOS = "listaElementos";
    public static final String PROP_PAGINA = "pagina";
    public static final String PROP_PAGINAS = "paginas";
    /**
     * Rows per page; it is also the divisor of the page count and the step of the query offset.
     */
    public static final int TAM_PAGINA = 20;
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private EntityManagerFactory emf;
    private int sucursal_ID;
    private String type;
    private String busqueda;
    private Date fini;
    private Date ffin;
    private String estado;
    /**
     * The list is empty, with page 1 of 1, until the first load replaces these values.
     */
    private List<SolicitudTraspaso> listaElementos = new ArrayList<SolicitudTraspaso>();
    private int pagina = 1;
    private int paginas = 1;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public void setSucursal_ID(int sucursal_ID) {
        this.sucursal_ID = sucursal_ID;
    }

    /**
     * "Enviadas" lists the solicitudes whose origin is the sucursal; any other type those whose
     * destination is.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        filtroCambiado(PROP_BUSQUEDA, oldBusqueda, busqueda);
    }

    public Date getFini() {
        return fini;
    }

    public void setFini(Date fini) {
        Date oldFini = this.fini;
        this.fini = fini;
        filtroCambiado(PROP_FINI, oldFini, fini);
    }

    public Date getFfin() {
        return ffin;
    }

    public void setFfin(Date ffin) {
        Date oldFfin = this.ffin;
        this.ffin = ffin;
        filtroCambiado(PROP_FFIN, oldFfin, ffin);
    }

    public String getEstado() {
        return estado;
    }

    /**
     * "Vigente", "Cancelado", or "Ambos" for both.
     */
    public void setEstado(String estado) {
        String oldEstado = this.estado;
        this.estado = estado;
        filtroCambiado(PROP_ESTADO, oldEstado, estado);
    }

    public List<SolicitudTraspaso> getListaElementos() {
        return listaElementos;
    }

    public int getPagina() {
        return pagina;
    }

    public int getPaginas() {
        return paginas;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Out-of-range commands and any other command are ignored; for example, PGDN on page 2 of
        // 2 leaves everything as it is.
        if ("PGUP".equals(e.getActionCommand()) && pagina > 1) {
            cargarPagina(pagina - 1);
        } else if ("PGDN".equals(e.getActionCommand()) && pagina < paginas) {
            cargarPagina(pagina + 1);
        }
    }

    private void filtroCambiado(String propiedad, Object anterior, Object nuevo) {
        propertyChangeSupport.firePropertyChange(propiedad, anterior, nuevo);
        // Objects.equals handles null on either side, so clearing a date that was already null
        // does not query again.
        if (!Objects.equals(anterior, nuevo)) {
            cargarPagina(1);
        }
    }

    private void cargarPagina(int nuevaPagina) {
        EntityManager em = emf.createEntityManager();
        try {
            // Both queries come from consulta with the same filters, so the count matches the rows
            // that the page query pages through.
            long total = consulta(em, "SELECT COUNT(s)", Long.class).getSingleResult();
            List<SolicitudTraspaso> nuevaLista = consulta(em, "SELECT s", SolicitudTraspaso.class)
                    .setFirstResult((nuevaPagina - 1) * TAM_PAGINA).setMaxResults(TAM_PAGINA).getResultList();
            int oldPagina = pagina;
            int oldPaginas = paginas;
            // State changes only after both queries succeed, so a failing query leaves the
            // previous page in place.
            pagina = nuevaPagina;
            // Rounds up and never gives fewer than one page. For example, 22 rows give (22 + 19) /
            // 20 = 2, and 0 rows give 0, which is raised to 1 so the label never shows page 1 of
            // 0.
            paginas = Math.max(1, (int) ((total + TAM_PAGINA - 1) / TAM_PAGINA));
            List<SolicitudTraspaso> oldListaElementos = listaElementos;
            listaElementos = nuevaLista;
            // The list event goes out first, so listeners see the new rows before the page numbers
            // change.
            propertyChangeSupport.firePropertyChange(PROP_LISTAELEMENTOS, oldListaElementos, nuevaLista);
            propertyChangeSupport.firePropertyChange(PROP_PAGINA, oldPagina, pagina);
            propertyChangeSupport.firePropertyChange(PROP_PAGINAS, oldPaginas, paginas);
        } finally {
            // The loaded entities become detached once the manager closes here.
            em.close();
        }
    }

    /**
     * The query of the current filters, newest first: the sucursal by type, the estado unless
     * "Ambos", fecha within fini..ffin (an unset bound is open) and the busqueda anywhere in the
     * text columns, ignoring case.
     */
    private <T> TypedQuery<T> consulta(EntityManager em, String select, Class<T> clase) {
        // Parameters are gathered alongside the text and bound after createQuery, since the query
        // object can be created only from the finished text.
        Map<String, Object> parametros = new LinkedHashMap<String, Object>();
        StringBuilder jpql = new StringBuilder(select).append(" FROM SolicitudTraspaso s WHERE s.")
                .append("Enviadas".equals(type) ? "sucOriId" : "sucDesId").append(" = :suc");
        parametros.put("suc", sucursal_ID);
        if (!"Ambos".equals(estado)) {
            jpql.append(" AND s.estado = :estado");
            parametros.put("estado", estado);
        }
        if (fini != null) {
            jpql.append(" AND s.fecha >= :fini");
            parametros.put("fini", new java.sql.Date(fini.getTime()));
        }
        if (ffin != null) {
            jpql.append(" AND s.fecha <= :ffin");
            parametros.put("ffin", new java.sql.Date(ffin.getTime()));
        }
        if (busqueda != null && !busqueda.isEmpty()) {
            jpql.append(" AND (LOWER(s.aliasOri) LIKE :bus OR LOWER(s.aliasDes) LIKE :bus OR LOWER(s.comentario) LIKE :bus)");
            // Both sides are lowercased, so hARINA becomes %harina% and matches Harina; a null or
            // empty busqueda adds no condition.
            parametros.put("bus", "%" + busqueda.toLowerCase() + "%");
        }
        // Only the row query is ordered; the COUNT query returns a single Long and takes no ORDER
        // BY.
        if (clase == SolicitudTraspaso.class) {
            jpql.append(" ORDER BY s.fecha DESC, s.folio DESC");
        }
        TypedQuery<T> q = em.createQuery(jpql.toString(), clase);
        for (Map.Entry<String, Object> p : parametros.entrySet()) {
            q.setParameter(p.getKey(), p.getValue());
        }
        return q;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
