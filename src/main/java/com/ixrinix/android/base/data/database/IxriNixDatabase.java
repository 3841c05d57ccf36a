package com.ixrinix.android.base.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixrinix.android.base.data.models.Blog;
import com.ixrinix.android.base.data.models.Page;
import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.base.data.models.UploadedPhoto;

import unnamed.PageDao;
import unnamed.PostDao;
import unnamed.BlogDao;
import unnamed.UploadedPhotoDao;

/**
 * The app's database. Room builds it through IxriNixDatabase_Impl (written by hand in Room's
 * generated shape), which hands out the DAO classes of the tree.
 */
@Database(entities = {Blog.class, Page.class, Post.class, UploadedPhoto.class}, version = 6, exportSchema = false)
public abstract class IxriNixDatabase extends RoomDatabase {
    public abstract BlogDao blogDao();

    /** The post DAO. */
    public abstract PostDao postDao();

    public abstract PageDao pageDao();

    public abstract UploadedPhotoDao uploadedPhotoDao();
}
