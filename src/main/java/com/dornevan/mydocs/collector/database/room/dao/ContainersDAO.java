/*
 * Declares the access operations on doc_container: bulk insert, delete and update of DocContainer
 * rows, plus lookups and counts. Most lookups add type = DocContainer.CONTAINER_TYPE_DIR, joined
 * into the SQL text, so they see only directory entries. The plain counts and the lookups by id
 * and dirname see rows of every type.
 */
package com.dornevan.mydocs.collector.database.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dornevan.mydocs.collector.database.room.entity.DocContainer;

import java.util.List;

@Dao
public abstract class ContainersDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(DocContainer... att);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insert(List<DocContainer> att);

    @Delete
    public abstract int delete(DocContainer... att);

    @Delete
    public abstract int delete(List<DocContainer> att);

    @Update
    public abstract int update(DocContainer... att);

    @Update
    public abstract int update(List<DocContainer> att);

    @Query("Select count(*) from doc_container")
    public abstract int getCount();

    /**
     * Counts only the direct children of parentId that are directory entries; children of other
     * types are not counted.
     */
    @Query("Select count(*) from doc_container where parentId = :parentId and type = " + DocContainer.CONTAINER_TYPE_DIR)
    public abstract int getAllDirectChildsCount(@NonNull  String parentId);

    /**
     * The returned Cursor is left open, and the caller must close it.
     */
    @Query("Select * from doc_container where parentId = :parentId and type = " + DocContainer.CONTAINER_TYPE_DIR)
    public abstract Cursor getAllDirectChildsCursor(@NonNull  String parentId);

    @Query("Select * from doc_container where parentId = :parentId and type = " + DocContainer.CONTAINER_TYPE_DIR)
    public abstract List<DocContainer> getAllDirectChilds(@NonNull  String parentId);

    @Query("DELETE FROM doc_container")
    public abstract int deleteAll();

    @SuppressWarnings("WeakerAccess")
    @Query("Select * from doc_container where dirname = :dirname")
    public abstract DocContainer get(@NonNull String dirname);

    @SuppressWarnings("WeakerAccess")
    @Query("Select * from doc_container where _id = :id")
    public abstract DocContainer get(long id);

    @Query("Select * from doc_container where type = " + DocContainer.CONTAINER_TYPE_DIR)
    public abstract List<DocContainer> getAll();

    @Query("Select * from doc_container where type = " + DocContainer.CONTAINER_TYPE_DIR + " and level = :level")
    public abstract List<DocContainer> getInLevel(int level);

    /**
     * Declared to return one container: if several rows match, only the first is returned, and if
     * none match the result is null.
     */
    @Query("Select * from doc_container where parentId = :parentId and level = :level and type = " + DocContainer.CONTAINER_TYPE_DIR)
    public abstract DocContainer getParentInLevel(String parentId,int level);

    /**
     * The LiveData re-runs the count when doc_container changes, so observers see new totals
     * without polling.
     */
    @Query("Select count(*) from doc_container")
    public abstract LiveData<Integer> getCountLiveData();
}
