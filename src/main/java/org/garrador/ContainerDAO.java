/*
 * Declares data access for Container business objects: single lookups by persistence or container
 * id, paged list queries by image, by command or unfiltered, and count queries alongside each list
 * query.
 */
package org.garrador;

import java.util.List;

import org.bonitasoft.engine.bdm.dao.BusinessObjectDAO;

public interface ContainerDAO extends BusinessObjectDAO {

    Container findByPersistenceId(Long persistenceId);

    Container findByContainerId(String containerId);

    /**
     * startIndex and maxResults select the page of results to return.
     */
    List<Container> findByImage(String image, int startIndex, int maxResults);

    List<Container> findByCommand(String command, int startIndex, int maxResults);

    List<Container> find(int startIndex, int maxResults);

    Long countForFindByImage(String image);

    Long countForFindByCommand(String command);

    Long countForFind();

    Container newInstance();

}
