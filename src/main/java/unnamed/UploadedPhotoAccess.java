package unnamed;

import androidx.room.Dao;

import com.ixrinix.android.base.data.models.UploadedPhoto;

import java.util.List;

/**
 * The photo DAO (table uploadedphoto), implemented by UploadedPhotoDao.
 */
@Dao
public interface UploadedPhotoAccess {
    void insert(UploadedPhoto... photos);

    /** The uploaded urls of a post's or page's photos, by index. */
    List<String> getUrlsByObjectId(long objectId);

    void deleteByObjectId(long objectId);

    UploadedPhoto getByObjectIdAndIndex(long objectId, int index);
}
