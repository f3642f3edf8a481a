/*
 * JPA entity that is read only through getters; the id, the sucursal ids and the estado are used
 * in queries but are not exposed. Rows are matched to a sucursal through sucOriId or sucDesId.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Stock-transfer request from an origin sucursal to a destination sucursal. Its estado is
 * "Vigente" or "Cancelado".
 */
@Entity
public class SolicitudTraspaso implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Long id;
    /**
     * Stored as a date without time of day, which the controller's fecha bounds compare against
     * inclusively.
     */
    @Temporal(TemporalType.DATE)
    private Date fecha;
    private Long folio;
    private String aliasOri;
    private String aliasDes;
    private String comentario;
    private Integer sucOriId;
    private Integer sucDesId;
    private String estado;

    public Date getFecha() {
        return fecha;
    }

    public Long getFolio() {
        return folio;
    }

    public String getAliasOri() {
        return aliasOri;
    }

    public String getAliasDes() {
        return aliasDes;
    }

    public String getComentario() {
        return comentario;
    }
}
