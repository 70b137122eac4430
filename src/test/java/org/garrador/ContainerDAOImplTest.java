/*
 * Runs ContainerDAOImpl against the "garrador" persistence unit. Before each test, four containers
 * are committed through ContainerExample.store: nginx for c1, c3 and c4, and run for c1, c2 and
 * c4. The persistence context is then cleared, and after each test the factory is closed.
 */
package org.garrador;

import static org.junit.Assert.*;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job through the persistence unit and ContainerDAOImpl, joined as in the example.
 */
public class ContainerDAOImplTest {

    private EntityManager entityManager;
    private ContainerDAO dao;

    @Before
    public void store() {
        entityManager = Persistence.createEntityManagerFactory("garrador").createEntityManager();
        dao = new ContainerDAOImpl(entityManager);
        ContainerExample.store(entityManager, dao, "c1:nginx:run", "c2:redis:run", "c3:nginx:serve", "c4:nginx:run");
        // Detaches the entities that store just persisted, so the tests work with instances loaded
        // by the queries rather than the objects store created.
        entityManager.clear();
    }

    @After
    public void close() {
        // Closing the factory also closes the EntityManager it created, and each test builds its
        // own.
        entityManager.getEntityManagerFactory().close();
    }

    private static List<String> ids(List<Container> containers) {
        return containers.stream().map(Container::getContainerId).toList();
    }

    @Test
    public void storeGeneratesIdsAndRefusesDuplicateContainerId() {
        assertNotNull(dao.findByContainerId("c1").getPersistenceId());
        // A second "c1" is expected to fail in store. If it fails at commit, the RollbackException
        // thrown is a subclass of PersistenceException.
        assertThrows(PersistenceException.class, () -> ContainerExample.store(entityManager, dao, "c1:nginx:run"));
    }

    @Test
    public void findByPersistenceId() {
        Long id = dao.findByContainerId("c2").getPersistenceId();
        assertEquals("c2", dao.findByPersistenceId(id).getContainerId());
    }

    @Test
    public void findByContainerIdOrNull() {
        assertEquals("c2", dao.findByContainerId("c2").getContainerId());
        assertNull(dao.findByContainerId("c9"));
    }

    @Test
    public void findByImagePagedWithCount() {
        // nginx matches c1, c3 and c4, so offset 1 with one row gives c3. The count is 3 because
        // it ignores paging.
        assertEquals(List.of("c3"), ids(dao.findByImage("nginx", 1, 1)));
        assertEquals(Long.valueOf(3), dao.countForFindByImage("nginx"));
    }

    @Test
    public void findByCommandPagedWithCount() {
        // run matches c1, c2 and c4, so offset 1 gives c2.
        assertEquals(List.of("c2"), ids(dao.findByCommand("run", 1, 1)));
        assertEquals(Long.valueOf(3), dao.countForFindByCommand("run"));
    }

    @Test
    public void findAllPagedWithCount() {
        // All four rows match, so offset 1 with two rows gives c2 and c3, and the count is 4.
        assertEquals(List.of("c2", "c3"), ids(dao.find(1, 2)));
        assertEquals(Long.valueOf(4), dao.countForFind());
    }

}
