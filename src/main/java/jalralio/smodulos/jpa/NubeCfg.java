/*
 * JPA entity read by id, mapped through its fields since @Id is on a field; only sucId is exposed,
 * and it is null when the column is unset.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Configuration of this install. Row 1 holds the sucursal the install runs at.
 */
@Entity
public class NubeCfg implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer id;
    private Integer sucId;

    public Integer getSucId() {
        return sucId;
    }
}
