/*
 * Looks up NubeCfg rows through a short-lived EntityManager. setEntityManagerFactory must be
 * called before find, or createEntityManager fails with a NullPointerException.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.NubeCfg;

public class NubeCfgController {

    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Returns the NubeCfg row with this id, or null when there is none.
     */
    public NubeCfg find(Integer id) {
        // The manager is closed in finally, so the returned entity is detached.
        EntityManager em = emf.createEntityManager();
        try {
            return em.find(NubeCfg.class, id);
        } finally {
            em.close();
        }
    }
}
