/*
 * Application object that sets the static context and initialises the image loader at startup. It
 * gives screens three kinds of storage: string properties in the private "config"
 * SharedPreferences, a login record spread over five "user." keys in those same preferences, and
 * Java-serialised objects in private files. getProperty returns null for a key that was never set,
 * so getLoginInfo gives a User with null fields before any login. readObject returns null both for
 * a missing file and for one that fails to deserialise.
 */
package com.sollevik.shenbing.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollevik.shenbing.bean.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyApplication extends Application {
	/**
	 * Set in onCreate; it is null until the application has been created.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getContext() {
		return context;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// When there is no active network this is null, which counts as disconnected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	private SharedPreferences config() {
		return getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public String getProperty(String key) {
		return config().getString(key, null);
	}

	public void setProperty(String key, String value) {
		// commit blocks until the write is done; its boolean result is ignored.
		config().edit().putString(key, value).commit();
	}

	/** 登录信息，未登录时为空的 User */
	public User getLoginInfo() {
		User user = new User();
		user.setId(getProperty("user.id"));
		user.setUsername(getProperty("user.username"));
		user.setFace(getProperty("user.face"));
		user.setTelphone(getProperty("user.telphone"));
		user.setPwd(getProperty("user.pwd"));
		return user;
	}

	public void saveLoginInfo(User user) {
		setProperty("user.id", user.getId());
		setProperty("user.username", user.getUsername());
		setProperty("user.face", user.getFace());
		setProperty("user.telphone", user.getTelphone());
		setProperty("user.pwd", user.getPwd());
	}

	/** 缓存文件能否读出 */
	public boolean isReadDataCache(String cachefile) {
		return readObject(cachefile) != null;
	}

	public boolean saveObject(Serializable ser, String file) {
		// try-with-resources closes the stream on both paths. Any failure, including a field that
		// cannot be serialised, makes the method return false.
		try (ObjectOutputStream oos = new ObjectOutputStream(openFileOutput(file, MODE_PRIVATE))) {
			oos.writeObject(ser);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public Serializable readObject(String file) {
		if (!getFileStreamPath(file).exists()) {
			return null;
		}
		try (ObjectInputStream ois = new ObjectInputStream(openFileInput(file))) {
			return (Serializable) ois.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
