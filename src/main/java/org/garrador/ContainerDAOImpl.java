/*
 * Serves Container lookups for the ContainerDAO interface by running a JPA named query on the
 * EntityManager given to the constructor, with the method's argument bound as the query parameter.
 * Single lookups return the first row or null. List lookups return one page chosen by startIndex
 * and maxResults. The count methods return the single Long their query yields, so a caller can
 * show a page next to its total.
 */
package org.garrador;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * ContainerDAO over an EntityManager; each method runs the named query of its own name on Container.
 */
public class ContainerDAOImpl implements ContainerDAO {

    /**
     * Every query goes through this one EntityManager, but no method here begins or commits a
     * transaction, so persisting needs the caller's own transaction, as in ContainerExample.store.
     */
    private final EntityManager entityManager;

    public ContainerDAOImpl(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public Container findByPersistenceId(Long persistenceId) {
        // Unlike getSingleResult, findFirst on the result list does not throw on zero or several
        // rows. A missing id such as "c9" gives null, and with several rows the first is returned.
        return entityManager.createNamedQuery("Container.findByPersistenceId", Container.class).setParameter("persistenceId", persistenceId).getResultList().stream().findFirst().orElse(null);
    }

    @Override
    public Container findByContainerId(String containerId) {
        return entityManager.createNamedQuery("Container.findByContainerId", Container.class).setParameter("containerId", containerId).getResultList().stream().findFirst().orElse(null);
    }

    @Override
    public List<Container> findByImage(String image, int startIndex, int maxResults) {
        // setFirstResult takes a zero-based offset. For example, startIndex 1 and maxResults 1
        // over the three nginx containers in the test returns only the second, c3.
        return entityManager.createNamedQuery("Container.findByImage", Container.class).setParameter("image", image).setFirstResult(startIndex).setMaxResults(maxResults).getResultList();
    }

    @Override
    public List<Container> findByCommand(String command, int startIndex, int maxResults) {
        return entityManager.createNamedQuery("Container.findByCommand", Container.class).setParameter("command", command).setFirstResult(startIndex).setMaxResults(maxResults).getResultList();
    }

    @Override
    public List<Container> find(int startIndex, int maxResults) {
        return entityManager.createNamedQuery("Container.find", Container.class).setFirstResult(startIndex).setMaxResults(maxResults).getResultList();
    }

    @Override
    public Long countForFindByImage(String image) {
        // getSingleResult throws unless the query yields exactly one row, and Long.class needs its
        // select to produce a Long.
        return entityManager.createNamedQuery("Container.countForFindByImage", Long.class).setParameter("image", image).getSingleResult();
    }

    @Override
    public Long countForFindByCommand(String command) {
        return entityManager.createNamedQuery("Container.countForFindByCommand", Long.class).setParameter("command", command).getSingleResult();
    }

    @Override
    public Long countForFind() {
        return entityManager.createNamedQuery("Container.countForFind", Long.class).getSingleResult();
    }

    @Override
    public Container newInstance() {
        // The new Container is not managed until the caller persists it.
        return new Container();
    }

}
