/*
 * Acts as a command-line demonstration. It persists one Container for each
 * "containerId:image:command" argument, then prints the results of looking up by the first
 * argument's id, by its persistence id, by its image and by its command, and of listing all rows.
 * Each list shows up to ten rows with its count. The test reuses store to load its fixtures.
 */
package org.garrador;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * Stands in for the process engine: stores one Container per argument containerId:image:command,
 * then prints each lookup's result for the first argument's values.
 */
public class ContainerExample {

    public static void main(String[] args) {
        EntityManager entityManager = Persistence.createEntityManagerFactory("garrador").createEntityManager();
        ContainerDAO dao = new ContainerDAOImpl(entityManager);
        store(entityManager, dao, args);
        // There must be at least one argument, and it needs three colon-separated parts, or
        // indexing throws.
        String[] first = args[0].split(":");
        Container found = dao.findByContainerId(first[0]);
        print("findByContainerId", List.of(found));
        print("findByPersistenceId", List.of(dao.findByPersistenceId(found.getPersistenceId())));
        print("findByImage, count " + dao.countForFindByImage(first[1]), dao.findByImage(first[1], 0, 10));
        print("findByCommand, count " + dao.countForFindByCommand(first[2]), dao.findByCommand(first[2], 0, 10));
        print("find, count " + dao.countForFind(), dao.find(0, 10));
    }

    static void store(EntityManager entityManager, ContainerDAO dao, String... rows) {
        // All rows share one transaction. A row with fewer than three parts throws before commit
        // and leaves the transaction active.
        entityManager.getTransaction().begin();
        for (String row : rows) {
            // Text after a third colon is dropped, so a command that contains ':' is stored cut
            // short.
            String[] parts = row.split(":");
            Container container = dao.newInstance();
            container.setContainerId(parts[0]);
            container.setImage(parts[1]);
            container.setCommand(parts[2]);
            entityManager.persist(container);
        }
        entityManager.getTransaction().commit();
    }

    private static void print(String title, List<Container> containers) {
        System.out.println(title);
        for (Container c : containers) {
            System.out.println("  " + c.getPersistenceId() + " " + c.getContainerId() + " " + c.getImage() + " " + c.getCommand());
        }
    }

}
