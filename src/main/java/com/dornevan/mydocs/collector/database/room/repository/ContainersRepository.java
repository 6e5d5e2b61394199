/*
 * Caches one wrapper around the containers DAO per user id, replacing it when get sees a different
 * id in the application preferences. Almost every method forwards to the DAO unchanged;
 * getParentInLevel is the exception, deriving an ancestor path from a container's slash-separated
 * node string before it queries.
 */
package com.dornevan.mydocs.collector.database.room.repository;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dornevan.mydocs.collector.database.room.dao.ContainersDAO;
import com.dornevan.mydocs.collector.database.room.database.DocsMainDataRoomDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.preferences.ApplicationPreferences;

import java.util.List;

public class ContainersRepository {

    private final ContainersDAO mDao;
    /**
     * Key for the cached instance; get rebuilds the instance when this no longer matches the
     * stored user id.
     */
    private final int userId;
    private static ContainersRepository INSTANCE;

    public static ContainersRepository get(Context context) {
        int userId = ApplicationPreferences.getInstance(context).getUserId();
        if (INSTANCE == null || INSTANCE.userId != userId) {
            synchronized (ContainersRepository.class) {
                // Second check under the class lock so that concurrent callers holding a stale
                // instance create just one replacement.
                if (INSTANCE == null || INSTANCE.userId != userId) {
                    INSTANCE = new ContainersRepository(context, userId);
                }
            }
        }
        return INSTANCE;
    }

    private ContainersRepository(Context application, int userId) {
        this.userId = userId;
        DocsMainDataRoomDatabase db = DocsMainDataRoomDatabase.getDatabase(application);
        mDao = db.containersDAO();
    }

    public long[] add(List<DocContainer> docContainers) {
        return mDao.insert(docContainers);
    }

    public long[] add(DocContainer... docContainers) {
        return mDao.insert(docContainers);
    }

    public int delete(DocContainer... docContainers) {
        return mDao.delete(docContainers);
    }

    public int delete(List<DocContainer> docContainers) {
        return mDao.delete(docContainers);
    }

    public int deleteAll() {
        return mDao.deleteAll();
    }

    public int getCount() {
        return mDao.getCount();
    }

    public LiveData<Integer> getCountLiveData() {
        return mDao.getCountLiveData();
    }

    public DocContainer get(long containerId) {
        return mDao.get(containerId);
    }

    public List<DocContainer> getAll() {
        return mDao.getAll();
    }

    /**
     * Level is zero-based: the parent at level n is the node prefix made of the first n+1
     * segments, each followed by '/'. For node "a/b/c/", String.split drops the trailing empty
     * segment and gives [a, b, c]; level 1 builds "a/b/" and queries the DAO with it and level 1,
     * while level 3 fails the length check and returns null. A null container or a null node also
     * returns null.
     */
    public DocContainer getParentInLevel(DocContainer container, int level) {
        if (container != null) {
            String containerNode = container.getContainerNode();
            if (containerNode != null) {
                String[] levels = containerNode.split(String.valueOf('/'));
                if (levels.length > level) {
                    StringBuilder parentContainerNode = new StringBuilder();
                    // Each appended segment is followed by '/', so a node stored without a
                    // trailing slash still yields a slash-terminated parent path.
                    for (int i = 0; i <= level && i < levels.length; i++) {
                        parentContainerNode.append(levels[i]).append('/');
                    }
                    return mDao.getParentInLevel(parentContainerNode.toString(), level);
                }
            }
        }
        return null;
    }

    public List<DocContainer> getInLevel(int level) {
        return mDao.getInLevel(level);
    }

    public List<DocContainer> getAllDirectChilds(String parentContainerNode) {
        return mDao.getAllDirectChilds(parentContainerNode);
    }

    public int getAllDirectChildsCount(String parentContainerNode) {
        return mDao.getAllDirectChildsCount(parentContainerNode);
    }

    public DocContainer get(String containerNode) {
        return mDao.get(containerNode);
    }

    public Cursor getAllDirectChildsCursor(String parentContainerNode) {
        return mDao.getAllDirectChildsCursor(parentContainerNode);
    }
}
