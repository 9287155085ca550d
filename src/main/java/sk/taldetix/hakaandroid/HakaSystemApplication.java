/*
 * Boots the app's Titanium runtime. onCreate first installs app info and an asset crypt,
 * initialises the asset cache and runs the base startup. It then builds one V8Runtime, registers
 * each bundled module's bootstrap class with it by reflection, and hands it to KrollRuntime.init.
 * After the base post-init calls, it invokes the static onAppCreate hook of those modules that
 * have one and records descriptive module info for each. Any failure to load a class or run a hook
 * is logged under TAG and rethrown unchecked, so a missing or broken module stops application
 * creation rather than being skipped.
 */
package sk.taldetix.hakaandroid;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

/*
 * This class extends the base TiApplication class and is used for
 * application-wide initialization and accessing application-wide state.
 */
public final class HakaSystemApplication extends TiApplication
{

/**
 * Log tag shared by every failure message written in onCreate.
 */
private static final String TAG = "HakaSystemApplication";

	public HakaSystemApplication()
	{
		super();
	}

	/**
	 * Startup order matters here: asset access is configured before the base onCreate, external
	 * modules are added to the runtime before KrollRuntime.init receives it, and onAppCreate hooks
	 * run only after postAppInfo and postOnCreate.
	 */
	@Override
	public void onCreate()
	{
		// appInfo is an inherited field; it is assigned first so the values from HakaSystemAppInfo
		// are present before any later startup step reads them.
		appInfo = new HakaSystemAppInfo(this);
		// The crypt object is handed to KrollAssetHelper before KrollAssetCache.init, so the cache
		// is set up with it already registered.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		KrollAssetCache.init(this);
		// Base Titanium startup runs only after the asset hooks above are in place.
		super.onCreate();
		// A single runtime instance collects every external module; nothing is registered on it
		// after it is passed to KrollRuntime.init below.
		V8Runtime runtime = new V8Runtime();
		try {
			// Each bootstrap is found by name with Class.forName, so a module missing from the
			// build surfaces here at startup as ClassNotFoundException rather than at compile
			// time.
			runtime.addExternalModule("dk.napp.drawer",
				(Class) Class.forName("dk.napp.drawer.TiModuleBootstrap"));
		} catch (Throwable e) {
			// The message names the bootstrap class that failed, since the rethrown exception
			// alone may not show which registration broke.
			Log.e(TAG, "Failed to add external module: " + "dk.napp.drawer.TiModuleBootstrap");
			// Unchecked exceptions pass through unchanged; checked exceptions and Errors such as
			// NoClassDefFoundError are wrapped in RuntimeException, so onCreate can rethrow from a
			// Throwable catch without declaring it. The same pattern repeats for every module
			// below.
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("sk.taldetix.timlkit",
				(Class) Class.forName("sk.taldetix.timlkit.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "sk.taldetix.timlkit.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("org.iotashan.TiTouchImageView",
				(Class) Class.forName("org.iotashan.TiTouchImageView.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "org.iotashan.TiTouchImageView.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.barcode",
				(Class) Class.forName("ti.barcode.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.barcode.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.animation",
				(Class) Class.forName("ti.animation.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.animation.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.alprcamera",
				(Class) Class.forName("ti.alprcamera.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.alprcamera.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.reviewdialog",
				(Class) Class.forName("ti.reviewdialog.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.reviewdialog.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.bottomsheet",
				(Class) Class.forName("ti.bottomsheet.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.bottomsheet.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("com.geraudbourdin.svgview",
				(Class) Class.forName("com.geraudbourdin.svgview.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.geraudbourdin.svgview.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.draggable",
				(Class) Class.forName("ti.draggable.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.draggable.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("hyperloop",
				(Class) Class.forName("hyperloop.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "hyperloop.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("firebase.core",
				(Class) Class.forName("firebase.core.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "firebase.core.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("firebase.cloudmessaging",
				(Class) Class.forName("firebase.cloudmessaging.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "firebase.cloudmessaging.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("firebase.firestore",
				(Class) Class.forName("firebase.firestore.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "firebase.firestore.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		try {
			runtime.addExternalModule("ti.playservices",
				(Class) Class.forName("ti.playservices.TiModuleBootstrap"));
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.playservices.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
		// The runtime is initialised only once all external bootstraps have been added to it.
		KrollRuntime.init(this, runtime);
		// postAppInfo and postOnCreate are inherited TiApplication steps and run before any module
		// hook that follows.
		postAppInfo();
		postOnCreate();
		// Each hook block below has this shape: load the module class by name, fetch
		// onAppCreate(TiApplication), call it, and on failure log the class and method before
		// rethrowing.
		try {
			// The method is invoked with a null receiver, so it has to be static; an instance
			// method would make invoke throw NullPointerException, which the catch rethrows as is.
			Class.forName("dk.napp.drawer.NappdrawerModule")
				.getMethod("onAppCreate", TiApplication.class)
				.invoke(null, this);
		} catch (Throwable e) {
			Log.e(TAG, "Error invoking: " + "dk.napp.drawer.NappdrawerModule" + "." + "onAppCreate" + "()");
			// Reflection wraps whatever the hook throws in InvocationTargetException; unwrapping
			// it lets the module's own exception, not the reflective wrapper, reach the caller.
			if (e instanceof InvocationTargetException && e.getCause() != null) {
				e = e.getCause();
			}
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		// The info entry is registered only after this module's hook has returned, so a failing
		// hook aborts onCreate before its entry is added.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("nappslide", "dk.napp.drawer", "0f157d47-db5c-4891-8197-c851e8d329e0", "3.0.0", "Napp Drawer", "Pat Sample", "MIT", "Napp ApS"));


		try {
			Class.forName("sk.taldetix.timlkit.TimlkitModule")
				.getMethod("onAppCreate", TiApplication.class)
				.invoke(null, this);
		} catch (Throwable e) {
			Log.e(TAG, "Error invoking: " + "sk.taldetix.timlkit.TimlkitModule" + "." + "onAppCreate" + "()");
			if (e instanceof InvocationTargetException && e.getCause() != null) {
				e = e.getCause();
			}
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("timlkit", "sk.taldetix.timlkit", "a7b72b11-ccba-4d79-90c8-34dde77d947c", "1.0", "timlkit", "dev_user1", "Specify your license", "2020"));


		try {
			Class.forName("org.iotashan.TiTouchImageView.TiTouchImageViewModule")
				.getMethod("onAppCreate", TiApplication.class)
				.invoke(null, this);
		} catch (Throwable e) {
			Log.e(TAG, "Error invoking: " + "org.iotashan.TiTouchImageView.TiTouchImageViewModule" + "." + "onAppCreate" + "()");
			if (e instanceof InvocationTargetException && e.getCause() != null) {
				e = e.getCause();
			}
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titouchimageview", "org.iotashan.TiTouchImageView", "773f5121-35cb-47cc-9081-6d0f84bf1606", "3.0.0", "TiTouchImageView", "Robin Sample", "MIT", "Copyright (c) 2014 by Robin Sample"));


		// ti.barcode has a bootstrap but no onAppCreate call, so only its info entry is recorded
		// here; several later modules are handled the same way.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("barcode", "ti.barcode", "fe2e658e-0eaf-44a6-b6d1-c074d6b986a3", "6.0.1", "Lets you process 1D/2D barcodes.", "Chris Sample & Dana Sample", "Apache License, Version 2.0", "Copyright (c) 2010-2020 by Axway, Inc."));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("ti.animation", "ti.animation", "0af214dd-5fa0-4cc7-b8c3-268fb78a03d5", "4.0.0", "ti.animation", "Kim Sample", "Apache 2.0", "Copyright (c) 2016-present by Kim Sample"));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("tialprcamera", "ti.alprcamera", "a644cb3d-8069-455e-9f83-a704f28840dc", "1.0.0", "tialprcamera", "Your Name", "Specify your license", "Copyright (c) 2020 by Your Company"));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-review-dialog", "ti.reviewdialog", "e2e648b3-d410-45a9-a95e-100965904f91", "2.0.0", "titanium-review-dialog", "Lee Sample", "Apache 2", "Copyright (c) 2020 by Lee Sample"));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-android-bottom-sheet", "ti.bottomsheet", "04a8e48b-0432-474b-8596-dca1256b314b", "2.0.1", "titanium-android-bottom-sheet", "Lee Sample", "Apache 2", "Copyright (c) 2019 by Lee Sample"));


		try {
			Class.forName("com.geraudbourdin.svgview.SvgViewModule")
				.getMethod("onAppCreate", TiApplication.class)
				.invoke(null, this);
		} catch (Throwable e) {
			Log.e(TAG, "Error invoking: " + "com.geraudbourdin.svgview.SvgViewModule" + "." + "onAppCreate" + "()");
			if (e instanceof InvocationTargetException && e.getCause() != null) {
				e = e.getCause();
			}
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("svgview", "com.geraudbourdin.svgview", "d2065fa0-388f-4bf7-95b8-bd52fbdb6e74", "6.0.0", "svgview", "Sam Sample", "MIT", "Sam Sample"));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("draggable", "ti.draggable", "b548a1e9-dbc1-48e9-ab85-caaa914fc0ea", "3.0.0", "Ti.Draggable", "Jo Sample", "GPLv3", "Copyright (c) 2013 Jo Sample"));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("hyperloop-android", "hyperloop", "bdaca69f-b316-4ce6-9065-7a61e1dafa39", "7.0.4", "hyperloop-android", "Appcelerator", "Appcelerator Commercial License", "Copyright (c) 2017-2021 Axway, Inc."));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-core", "firebase.core", "ab3474fc-9923-4cda-a651-0dfc2ba3ad4c", "6.1.2", "titanium-firebase-core", "Lee Sample", "Apache 2", "Copyright (c) 2017-present by Lee Sample"));


		// The cloud messaging hook runs after the core firebase info has been recorded, keeping
		// the same module order in which the bootstraps were added.
		try {
			Class.forName("firebase.cloudmessaging.CloudMessagingModule")
				.getMethod("onAppCreate", TiApplication.class)
				.invoke(null, this);
		} catch (Throwable e) {
			Log.e(TAG, "Error invoking: " + "firebase.cloudmessaging.CloudMessagingModule" + "." + "onAppCreate" + "()");
			if (e instanceof InvocationTargetException && e.getCause() != null) {
				e = e.getCause();
			}
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-cloud-messaging", "firebase.cloudmessaging", "61e63a26-50eb-4ec9-9199-aff987a96a67", "3.3.1", "titanium-firebase-cloud-messaging", "Kim Sample", "Apache 2", "Copyright (c) 2018-present by Kim Sample"));


		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-firestore", "firebase.firestore", "ba10ef49-d276-4dca-b0be-ed5512a43232", "1.0.0", "titanium-firebase-firestore", "Your Name", "Specify your license", "Copyright (c) 2022 by Your Company"));


		// Final registration; onCreate returns normally only when every bootstrap, hook and info
		// entry above has been processed without throwing.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("playservices", "ti.playservices", "32184149-411f-436b-92a8-c6ddb98a5fb6", "17.5.0", "Titanium Google Play Services module.", "", "Apache Public License v2", "Copyright (c) 2017-2020 by Axway Appcelerator"));

	}

	/**
	 * The override has an empty body and does not call super, so no check of custom modules
	 * against the root activity happens here.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity root)
	{
	}
}
