/*
 * Configures the app-wide Glide instance with default decode, size and caching options. It also
 * registers one model loader each for Post, Page and Photo, so views can pass those objects
 * straight to Glide. Each loader only turns its model into a URL string and delegates the fetch to
 * the GlideUrl-to-InputStream loader built by the multi-model factory. Each factory owns one
 * ModelCache, which all loaders it builds share, so URL lookups for the same model are reused
 * across requests.
 */
package com.ixrinix.android

import android.content.Context
import android.util.Log
import blog.Page
import blog.Post
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import gallery.Photo
import java.io.InputStream

@GlideModule
class IxriNixGlideModule : AppGlideModule()
{
    /**
     * Maps a Post to its image URL. handles always returns true, so this loader accepts every Post
     * it is given. getAlternateUrls only repeats the same URL that getUrl returns.
     */
    class PhotoModelLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>, modelCache: ModelCache<Post, GlideUrl>?) :
        BaseGlideUrlLoader<Post>(concreteLoader, modelCache)
    {

        override fun handles(model: Post): Boolean
        {
            return true
        }

        override fun getAlternateUrls(model: Post, width: Int, height: Int, options: Options): List<String>
        {
            return listOf(model.getImageURL())
        }

        override fun getUrl(model: Post, width: Int, height: Int, options: Options): String
        {
            return model.getImageURL()
        }

        class PhotoModelLoaderFactory : ModelLoaderFactory<Post, InputStream>
        {
            /**
             * Holds up to 200 Post-to-GlideUrl entries; the Page and Photo factories each keep 50.
             */
            val modelCache: ModelCache<Post, GlideUrl> = ModelCache(200)
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Post, InputStream>
            {
                val concreteLoader: ModelLoader<GlideUrl, InputStream> = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
                return PhotoModelLoader(concreteLoader, modelCache)
            }

            /**
             * There is nothing to release: the model cache lives as long as the factory.
             */
            override fun teardown()
            {
                // No-op.
            }
        }
    }

    /**
     * Maps a Photo to its url field. A null url becomes an empty string, so the non-null String
     * return types hold.
     */
    class UrlModelLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>, modelCache: ModelCache<Photo, GlideUrl>?) :
        BaseGlideUrlLoader<Photo>(concreteLoader, modelCache)
    {

        override fun handles(model: Photo): Boolean
        {
            return true
        }

        override fun getAlternateUrls(model: Photo, width: Int, height: Int, options: Options): List<String>
        {
            return listOf(model.url ?: "")
        }

        override fun getUrl(model: Photo, width: Int, height: Int, options: Options): String
        {
            return model.url ?: ""
        }

        class UrlModelLoaderFactory : ModelLoaderFactory<Photo, InputStream>
        {
            val modelCache: ModelCache<Photo, GlideUrl> = ModelCache(50)
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Photo, InputStream>
            {
                val concreteLoader: ModelLoader<GlideUrl, InputStream> = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
                return UrlModelLoader(concreteLoader, modelCache)
            }

            override fun teardown()
            {
                // No-op.
            }
        }
    }

    /**
     * Loads Page images the same way PhotoModelLoader loads Post images, using Page.getImageURL()
     * for both the main and the alternate URL.
     */
    class ThumbnailModelLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>, modelCache: ModelCache<Page, GlideUrl>?) :
        BaseGlideUrlLoader<Page>(concreteLoader, modelCache)
    {

        override fun handles(model: Page): Boolean
        {
            return true
        }

        override fun getAlternateUrls(model: Page, width: Int, height: Int, options: Options): List<String>
        {
            return listOf(model.getImageURL())
        }

        override fun getUrl(model: Page, width: Int, height: Int, options: Options): String
        {
            return model.getImageURL()
        }

        class ThumbnailModelLoaderFactory : ModelLoaderFactory<Page, InputStream>
        {
            val modelCache: ModelCache<Page, GlideUrl> = ModelCache(50)
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Page, InputStream>
            {
                val concreteLoader: ModelLoader<GlideUrl, InputStream> = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
                return ThumbnailModelLoader(concreteLoader, modelCache)
            }

            override fun teardown()
            {
                // No-op.
            }
        }
    }

    override fun applyOptions(context: Context, builder: GlideBuilder)
    {
        // These are the defaults for every request: ARGB_8888 decoding for bitmaps and GIFs, a
        // fixed 600 by 300 target size, and AUTOMATIC disk caching. Single requests can still
        // override each of them.
        val options = RequestOptions().set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).override(600, 300).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        builder.setDefaultRequestOptions(options)
        // Replaces Glide's default disk cache with the one built from the context and the
        // "GlideCache" name.
        builder.setDiskCache(t5.f_2(context, "GlideCache"))
        builder.setLogLevel(Log.ERROR)
    }

    /**
     * append adds these factories after Glide's built-in loaders. The three calls can run in any
     * order because each registers a different model class.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry)
    {
        registry.append(Post::class.java, InputStream::class.java, PhotoModelLoader.PhotoModelLoaderFactory())
        registry.append(Page::class.java, InputStream::class.java, ThumbnailModelLoader.ThumbnailModelLoaderFactory())
        registry.append(Photo::class.java, InputStream::class.java, UrlModelLoader.UrlModelLoaderFactory())
    }
}
