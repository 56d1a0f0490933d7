/*
 * Wraps an Android TypedArray loaded from the running game activity's resources, so values can be
 * read by index, with defaults. Create it through obtain, read values, then call recycle once; the
 * array should not be read after that.
 */
package com.evranex.android;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.evranex.b.GameEngine;

public final class ResourceArray {
  private final TypedArray array;
  
  private ResourceArray(TypedArray array) {
    this.array = array;
  }

  /**
   * Casts the engine's controller to AndroidController, so this works only while an Android
   * controller is installed.
   */
  public static ResourceArray obtain(int id) {
    AndroidController ctrl = (AndroidController) GameEngine.getInstance().getController();
    Resources res = ctrl.getActivity().getResources();
    TypedArray array = res.obtainTypedArray(id);
    return new ResourceArray(array);
  }
  
  public int length() {
    return array.length();
  }
  
  public int intAt(int index, int defaultvalue) {
    return array.getInt(index, defaultvalue);
  }
  
  public String stringAt(int index) {
    return array.getString(index);
  }
  
  public boolean boolAt(int index, boolean defaultvalue) {
    return array.getBoolean(index, defaultvalue);
  }
  
  public int resourceIdAt(int index, int defaultvalue) {
    return array.getResourceId(index, defaultvalue);
  }
  
  /**
   * Returns the underlying TypedArray to the framework; this wrapper is unusable afterwards.
   */
  public void recycle() {
    array.recycle();
  }
}
