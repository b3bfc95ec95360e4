/*
 * Keeps, per app id, the set of attached views and turns download tasks into display states for
 * them. Each BinderViewWatcher follows its view's attach events: attaching registers it in
 * viewsByKey and refreshes it from DownloadStorage.tasksById, and detaching removes it. dispatch
 * finds the watchers for a task's appId and posts updateState for each; updateState builds an
 * ObserverData, skips repeats, pools the replaced state and calls bindState.
 */
package loader.binder;

import android.view.View;

import app.core.ThreadPools;
import app.download.DownloadTask;
import app.download3.DownloadStorage;
import app.lifecycle.AppGlobals;
import app.wear.widget.BinderStateListener;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.loader.binder.IBinderData;

import app.model.LocalStatus;
import app.model.ResourceType;

import logging.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks the views bound to binder data and forwards download updates to them.
 */
public final class BinderViewRegistry {
	/**
	 * Single shared instance, which the attach listener uses to register and unregister.
	 */
	public static final BinderViewRegistry INSTANCE = new BinderViewRegistry();

	/**
	 * Watchers grouped by binderData.getAppId(). dispatch looks them up by appId, so both must hold
	 * the same value. Static and shared by all instances.
	 */
	public static final Map<Long, Set<BinderViewWatcher<?>>> viewsByKey = new ConcurrentHashMap<>();

	public static final class BinderViewWatcher<V extends View & BinderStateListener> {
		/**
		 * Shared by all watchers; incrementAndGet from 0 makes the first id 1, and the id appears
		 * in the notify log line.
		 */
		public static final AtomicLong idCounter = new AtomicLong(0);

		public final long id;

		public final V view;

		public IBinderData binderData;

		/**
		 * Makes each attach or detach transition act once, including when the constructor fires
		 * the listener by hand.
		 */
		public final AtomicBoolean attached;

		/**
		 * The state last passed to bindState, used to skip repeats and returned to the pool when
		 * replaced.
		 */
		public ObserverData lastState;

		public BinderViewWatcher(IBinderData data, V view) {
			binderData = data;
			this.view = view;

			id = idCounter.incrementAndGet();

			attached = new AtomicBoolean(false);

			View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					if (attached.compareAndSet(false, true)) {
						INSTANCE.register(BinderViewWatcher.this);
						// A null task from tasksById falls through to the local install status in
						// updateState.
						updateState(DownloadStorage.tasksById.get(binderData.getAppId()));
					}
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					if (attached.compareAndSet(true, false)) {
						INSTANCE.unregister(BinderViewWatcher.this);
					}
				}
			};

			// Inject OnAttachStateChangeListener to the view.
			view.addOnAttachStateChangeListener(attachListener);

			// Unify the attach state.
			if (view.isAttachedToWindow()) {
				// The listener never fires for an attach that has already happened, so it is
				// invoked directly to register the view and bind its current state.
				attachListener.onViewAttachedToWindow(view);
			}
		}

		/**
		 * Resolution order: an INSTANT resource type wins outright, then a task status ordinal of
		 * 4, 6, 5, 9, 7 or 8, then the local status ordinal. progressVisibility stays -1 on every
		 * path, and progressValue is set only for ordinals 4 and 6.
		 */
		public final void updateState(DownloadTask downloadTask) {
			final ObserverData state;

			LocalStatus downloadStatus = LocalStatus.UNKNOWN;
			int progressVisibility = -1;
			float progressValue = -1f;

			String text;
			String appName = binderData.getAppName();
			String pkgName = binderData.getPkgName();
			long appId = binderData.getAppId();
			LocalStatus localStatus = binderData.getLocalStatus();
			ResourceType detail = binderData.getResourceType();

			resolve:
			{
				//INSTANT
				if (detail == ResourceType.INSTANT) {
					text = AppGlobals.getString2(R.string.hmk_install_state_instant);
					state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
					break resolve;
				}

				if (downloadTask != null) {
					// Example: ordinal 4 gives the cancel text with the task's status and
					// progress, while ordinal 7 gives the installing text and is the only path
					// passing false as the last obtain argument. Any other ordinal, such as 0,
					// falls through to the local status.
					switch (downloadTask.downloadStatus.ordinal()) {
						case 4:
						case 6: {
							text = AppGlobals.getString2(R.string.hmk_dialog_cancel);
							downloadStatus = downloadTask.downloadStatus;
							progressValue = downloadTask.progress;
							state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
							break resolve;
						}
						case 5:
						case 9: {
							text = AppGlobals.getString2(R.string.hmk_install_state_paused);
							downloadStatus = downloadTask.downloadStatus;
							state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
							break resolve;
						}
						case 7:
						case 8: {
							text = AppGlobals.getString2(R.string.hmk_install_state_installing);
							downloadStatus = downloadTask.downloadStatus;
							state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, false);
							break resolve;
						}
						default:
							break;
					}
				}

				// No active download state: derive the text from the local install status.
				switch (localStatus.ordinal()) {
					// Local ordinal 1 gives the update text, 2 open, 3 delisted, and any other
					// value install; downloadStatus stays UNKNOWN on this path.
					case 1: {
						text = AppGlobals.getString2(R.string.hmk_install_state_update);
						state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
						break;
					}
					case 2: {
						text = AppGlobals.getString2(R.string.hmk_install_state_open);
						state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
						break;
					}
					case 3: {
						text = AppGlobals.getString2(R.string.hmk_install_state_delisted);
						state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
						break;
					}
					default: {
						text = AppGlobals.getString2(R.string.hmk_install_state_install);
						state = ObserverData.obtain(appId, pkgName, appName, localStatus, downloadStatus, text, progressVisibility, progressValue, true);
						break;
					}
				}
			}

			// Compares through ObserverData.equals; on a match the view is not rebound and
			// lastState is kept.
			if (Objects.equals(state, lastState)) return;

			Logger.d("BinderManager", "notify: [" + id + ", " + state.appName + ", " + state.pkgName + ", " + state.localStatus + ", " + state.downloadStatus + ", " + state.progress + "]");

			// Return the previous state to the pool.
			ObserverData previous = lastState;
			// Pushes the replaced state onto the list headed by ObserverData.pool, under
			// POOL_LOCK; once 20 are pooled, further states are dropped.
			if (previous != null) {
				synchronized (ObserverData.POOL_LOCK) {
					int poolSize = ObserverData.poolSize;
					if (poolSize < 20) {
						previous.next = ObserverData.pool;
						ObserverData.pool = previous;
						ObserverData.poolSize = poolSize + 1;
					}
				}
			}
			lastState = state;

			view.bindState(state);
		}
	}

	/**
	 * Keys the watcher by its appId at this moment; the first watcher for a key creates a
	 * ConcurrentHashMap-backed set that later watchers reuse.
	 */
	public final void register(BinderViewWatcher<?> watcher) {
		long key = watcher.binderData.getAppId();

		Set<BinderViewWatcher<?>> watchers = viewsByKey.get(key);

		if (watchers == null) {
			watchers = Collections.newSetFromMap(new ConcurrentHashMap<BinderViewWatcher<?>, Boolean>());

			viewsByKey.put(key, watchers);
		}

		/*
			No need for adding duplicated checking because of the set.
		 */
		watchers.add(watcher);
	}

	public final void dispatch(DownloadTask downloadTask) {
		// A task whose appId has no registered watchers does nothing; each watcher gets its own
		// posted update that carries the same task.
		final Set<BinderViewWatcher<?>> testViews = viewsByKey.get(downloadTask.appId);
		if (testViews != null) {
			for (final BinderViewWatcher<?> testView : testViews) {
				ThreadPools.postToMainThread(() -> testView.updateState(downloadTask));
			}
		}
	}

	/**
	 * Removes by the watcher's current appId; an emptied set stays in viewsByKey for the next
	 * register with that key.
	 */
	public final void unregister(BinderViewWatcher<?> watcher) {
		Set<BinderViewWatcher<?>> watchers = viewsByKey.get(watcher.binderData.getAppId());
		if (watchers != null) {
			watchers.remove(watcher);
		}
	}
}
