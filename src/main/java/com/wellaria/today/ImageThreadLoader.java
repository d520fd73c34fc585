package com.wellaria.today;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads Drawables on one background thread and hands them to listeners through a Handler. Results
 * are cached under soft references, so the VM may drop them when memory is low.
 */
public class ImageThreadLoader {

	public final static String LOG_TAG = ImageThreadLoader.class
			.getCanonicalName();

	/**
	 * Keyed by the url string. A soft reference can be cleared by the VM, so an entry may still
	 * exist while its Drawable is gone.
	 */
	private final HashMap<String, SoftReference<Drawable>> Cache 	= new HashMap<String, SoftReference<Drawable>>();
	private final ArrayList<QueueItem>		Queue 	= new ArrayList<QueueItem>();
	/**
	 * The Handler binds to the Looper of the thread that builds this loader. That thread must have
	 * a Looper, and every listener runs on it.
	 */
	private final Handler					handler	= new Handler();

	private QueueRunner						runner	= new QueueRunner();
	private Thread							thread;
	private boolean							running;
	private Context							context;

	public ImageThreadLoader(Context c) {
		thread = new Thread(runner);
		context = c;
	}

	public interface ImageLoadedListener {
		public void imageLoaded(Drawable imageBitmap);
	}

	/*
	 * load the image and hand it to the caller via provided listener
	 */
	public Drawable loadImage(final String url, final ImageLoadedListener li) {
		// check if the image is already in memory
		synchronized (Cache) {
			if (Cache.containsKey(url)) {
				// If the Drawable was reclaimed, get() yields null and the image is loaded again.
				SoftReference<Drawable> softRef = Cache.get(url);
				if (softRef != null) {
					Drawable d = softRef.get();
					if (d != null) {
						// yes, return it
						return d;
					}
				}
			}
		}
		// not in cache; queue it for loading
		QueueItem item = new QueueItem();
		item.uri = Uri.parse(url);
		item.listener = li;
		synchronized (Queue) {
			Queue.add(item); // add the task to the queue
			if (!running) {
				running = true;
				// start thread if it's not started yet
				if (thread.getState() == Thread.State.NEW)
					thread.start();
				else {
					// again create a new runnable, but use existing queue
					thread = new Thread(runner);
					// A Thread can be started only once, so one that has left its loop is replaced
					// by a new Thread around the same runner, which drains the same queue.
					thread.start();
				}
			}
		}

		// Null means the image will arrive later through the listener.
		return null; // return null since image is not cached yet
	}

	private final class QueueItem {
		public Uri					uri;
		public ImageLoadedListener	listener;
	}

	private class QueueRunner implements Runnable {
		public void run() {
			// Every thread runs this same runner object, so this lock keeps two threads from
			// draining the queue at once.
			synchronized (this) {
				while (true) {
					final QueueItem item;
					synchronized (Queue) {
						if (Queue.size() == 0) {
							running = false;
							break;
						}
						// Oldest request first.
						item = Queue.remove(0);
					}
					// check if the item is already in cache
					if (Cache.containsKey(item.uri)&&Cache.get(item.uri)!=null) {
						// image's in the cache; this can happen if an image is
						// referenced by several different views
						handler.post(new Runnable() {
							public void run() {
								if (item.listener != null) {
									SoftReference<Drawable> softRef;
									synchronized (Cache) {
										softRef = Cache
												.get(item.uri.toString());
									}
									if (softRef != null) {
										Drawable d = softRef.get();
										item.listener.imageLoaded(d);
									}
								}
							}
						});
						continue;
					} else {
						// not in cache; load it
						final Drawable img = readBitmapFromUri(item.uri);
						// When a read fails, nothing is cached and the listener is never called.
						if (img != null) {
							// write it to the cache
							synchronized (Cache) {
								Cache.put(item.uri.toString(),
										new SoftReference<Drawable>(img));
							}
							// and notify the listener
							handler.post(new Runnable() {
								public void run() {
									if (item.listener != null) {
										item.listener.imageLoaded(img);
									}
								}
							});
						}
					}
				}
			}
		}
	}

	/**
	 * Reads a new Drawable object from the given uri.
	 * 
	 * @param uri
	 *            uri of the image
	 * @return Drawable, or null if it could not be read
	 */
	public Drawable readBitmapFromUri(Uri uri) {
		// Opens through the ContentResolver, so only schemes it handles work. Any exception during
		// open or decode yields null.
		InputStream is = null;
		try {
			is = context.getContentResolver()
					.openInputStream(uri);
			Drawable d = Drawable.createFromStream(is, null);
			return d;
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
