/*
 * ViewModel that keeps the post or page being edited as an EditorState row in the Room database
 * and runs editor actions against it. The two private init methods look up the current user's blog
 * and load the item by ID, or fall back to a new DRAFT item. They then store a fresh EditorState
 * through pageDao. updateEditorState saves the caller's edited state in a transaction on
 * externalScope and only then launches the requested publish, save or revert block. resetData
 * swaps in new LiveData holders and clears the local undo and selection fields.
 */
package com.ixrinix.android.features.editor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.withTransaction
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import editorstate.EditorState
import editorstate.PostDetails
import entities.Page
import entities.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tasks.PageTasksEnqueuer
import tasks.PostTasksEnqueuer
import timber.log.Timber
import java.util.ArrayDeque
import java.util.Date

class ViewModelEditor(
    private val externalScope: CoroutineScope,
    private val database: IxriNixDatabase,
    private val postTasksEnqueuer: PostTasksEnqueuer,
    private val pageTasksEnqueuer: PageTasksEnqueuer,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val logger get() = Timber.tag("ViewModelEditor")

    /*Setting initial values to avoid nulls*/
    var editorState: LiveData<EditorState> = MutableLiveData()
    var pageActions = MutableLiveData<PageAction>()
    var labels = MutableLiveData<List<String>>()

    var loadState: MutableLiveData<LoadState> = MutableLiveData()
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    var dirty = false

    private var selectedIndex = -1

    /**
     * Holds strings for undo; resetData replaces it with an empty deque instead of clearing it.
     */
    private var undoStack = ArrayDeque<String>()


    /*
    * Clears the saved editor state and recreates the observable data
    * */
    fun resetData() {
        logger.d("Resetting data")
        // Dropping this key means a later read of the handle no longer finds the previous editor
        // state ID.
        savedStateHandle.remove<Any>("EditorStateID")

        // Each holder is replaced by a new instance, so observers attached to the old objects get
        // no further values and must observe the new ones.
        editorState = MutableLiveData()
        loadState = MutableLiveData()
        pageActions = MutableLiveData()
        labels = MutableLiveData()
        isLoading = MutableLiveData()
        dirty = false
        selectedIndex = -1
        undoStack = ArrayDeque()
    }

    private suspend fun initPageEditor(pageID: String) {
        val currentUserDao = database.currentUserDao
        val blogDao = database.blogDao
        val pageQueries = database.pageQueries
        val pageDao = database.pageDao

        if (pageID.isBlank()) logger.d("Initializing editor for new page")
        else logger.d("Initializing editor for page with ID:$pageID")

        //initializing current blog
        val currentUser = currentUserDao.getCurrentUser()
        // With no current user the blog is looked up with a blank ID; a null blog ends
        // initialisation before any EditorState is saved.
        val blogID = currentUser?.blogId ?: ""
        val blog = blogDao.getBlog(blogID)

        blog ?: return logger.e("Blog is null, exiting")

        // An unknown or blank ID yields a new DRAFT page, yet itemId below still records the ID
        // that was passed in.
        val page = pageQueries.getPage(pageID)
            ?: Page(blogId = blog.id, status = "DRAFT")

        logger.i("Saving editor state on DB")
        // isUpdate is true only for LIVE items, so DRAFT gives false.
        val newState = EditorState(
            blogId = page.blogId,
            itemType = "Page",
            itemId = pageID,
            status = page.status,
            title = page.title,
            content = page.content,
            isPost = false,
            isUpdate = page.status == "LIVE"
        )
        pageDao.saveEditorState(newState)
    }

    private suspend fun initPostEditor(postID: String) {
        val currentUserDao = database.currentUserDao
        val blogDao = database.blogDao
        val postQueries = database.postQueries
        val pageDao = database.pageDao

        if (postID.isBlank()) logger.d("Initializing editor for new post")
        else logger.d("Initializing editor for post with ID:$postID")

        //initializing current blog
        val currentUser = currentUserDao.getCurrentUser()
        val blogID = currentUser?.blogId ?: ""
        val blog = blogDao.getBlog(blogID)
        blog ?: return logger.d("Blog is null, exiting")

        // Labels are published before the post is loaded, so they appear even if the post ID is
        // new.
        labels.value = blog.labels

        //Initializing post

        /*Getting post from DB*/
        val post = postQueries.getPost(postID) ?: Post(
            blogId = blog.id,
            status = "DRAFT"
        )

        // In PostDetails the first flag is false only for SCHEDULED posts, labels are joined with
        // the default ", " separator, and each location field is null when the post has no
        // location.
        logger.i("Saving editor state on DB")
        /*Creating Editor Info*/
        val newState = EditorState(
            blogId = blog.id,
            itemType = "Post",
            itemId = postID,
            status = post.status,
            title = post.title,
            content = post.content,
            isPost = true,
            isUpdate = post.status == "LIVE",
            postDetails = PostDetails(
                post.status != "SCHEDULED",
                post.published, post.labels.joinToString { it }, post.location?.lat?.toString(), post.location?.lng?.toString(), post.location?.name)
        )
        pageDao.saveEditorState(newState)
    }


    /**
     * Returns an empty string when no camera image path has been stored.
     */
    fun getCameraImagePath(): String = savedStateHandle.get<String>("STATE_IMAGE_FROM_CAMERA") ?: ""


    /**
     * Update editor state values, then runs the requested action
     */
    fun updateEditorState(editorState: EditorState, postUpdateAction: String) {
        externalScope.launch {
            logger.i("Updating editor state")
            val pageDao = database.pageDao
            // The timestamp is written onto the caller's object, so the caller sees the changed
            // updatedOn too.
            editorState.updatedOn = Date()
            database.withTransaction { pageDao.saveEditorState(editorState) }
            // Any other action string only saves the state. Each action is launched as a separate
            // coroutine after the save finishes, and this coroutine does not wait for it.
            when (postUpdateAction) {
                "Publish" -> {
                    logger.i("Publish")
                    externalScope.launch { publishBlock() }
                }
                "Save" -> externalScope.launch { saveBlock() }
                "Revert" -> {
                    externalScope.launch { revertBlock() }
                }
            }
        }
    }

}
