/*
 * Connects the app's data-binding layouts to their generated binding classes. A static map turns
 * each LayoutRes id into an index from 1 to 11. getDataBinder switches on that index, checks that
 * the root view's tag names the expected layout, and builds the matching binding.
 * collectDependencies adds the library's base-adapters mapper so the framework also consults it.
 */
package com.privelio.remover;

import bindings.ActiGuiBindingImpl;
import bindings.DetailABindingImpl;
import bindings.FoundABindingImpl;
import bindings.MainABindingImpl;
import bindings.PhoneABindingImpl;
import bindings.PrivacyABindingImpl;
import bindings.ScanningABindingImpl;
import bindings.SettingsABindingImpl;
import bindings.SplashABindingImpl;
import bindings.SuccessABindingImpl;
import bindings.TitleVBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Filled from LayoutRes during class initialization, so later writes to LayoutRes fields don't
   * reach it. If two fields held the same value, the later put would replace the earlier index.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(11);
  
  static {
    LAYOUT_IDS.put(LayoutRes.actiGui, 1);
    LAYOUT_IDS.put(LayoutRes.detailA, 2);
    LAYOUT_IDS.put(LayoutRes.foundA, 3);
    LAYOUT_IDS.put(LayoutRes.mainA, 4);
    LAYOUT_IDS.put(LayoutRes.phoneA, 5);
    LAYOUT_IDS.put(LayoutRes.privacyA, 6);
    LAYOUT_IDS.put(LayoutRes.scanningA, 7);
    LAYOUT_IDS.put(LayoutRes.settingsA, 8);
    LAYOUT_IDS.put(LayoutRes.splashA, 9);
    LAYOUT_IDS.put(LayoutRes.successA, 10);
    LAYOUT_IDS.put(LayoutRes.titleV, 11);
  }
  
  /**
   * Returns a new list on each call, holding one mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // layoutId is reused to hold the index. E.g. LayoutRes.mainA becomes 4; an id not in the map
    // gives SparseIntArray's default 0 and returns null at the end.
    layoutId = LAYOUT_IDS.get(layoutId);
    if (layoutId > 0) {
      // For any known layout a null root tag throws RuntimeException before the layout name is
      // compared.
      Object object = view.getTag();
      if (object == null)
        throw new RuntimeException("view must have a tag"); 
      switch (layoutId) {
        // Every index put into LAYOUT_IDS has a case below, so default is reached only if an index
        // is added without one.
        default:
          return null;
        // Each case compares the tag with its layout's text. For index 4 the tag must equal
        // layout/main_a_0; any other value throws IllegalArgumentException that includes the tag
        // received.
        case 11:
          if (!"layout/title_v_0".equals(object))
            throw new IllegalArgumentException("The tag for title_v is invalid. Received: " + object); 
          return new TitleVBindingImpl(bindingComponent, view);
        case 10:
          if (!"layout/success_a_0".equals(object))
            throw new IllegalArgumentException("The tag for success_a is invalid. Received: " + object); 
          return new SuccessABindingImpl(bindingComponent, view);
        case 9:
          if (!"layout/splash_a_0".equals(object))
            throw new IllegalArgumentException("The tag for splash_a is invalid. Received: " + object); 
          return new SplashABindingImpl(bindingComponent, view);
        case 8:
          if (!"layout/settings_a_0".equals(object))
            throw new IllegalArgumentException("The tag for settings_a is invalid. Received: " + object); 
          return new SettingsABindingImpl(bindingComponent, view);
        case 7:
          if (!"layout/scanning_a_0".equals(object))
            throw new IllegalArgumentException("The tag for scanning_a is invalid. Received: " + object); 
          return new ScanningABindingImpl(bindingComponent, view);
        case 6:
          if (!"layout/privacy_a_0".equals(object))
            throw new IllegalArgumentException("The tag for privacy_a is invalid. Received: " + object); 
          return new PrivacyABindingImpl(bindingComponent, view);
        case 5:
          if (!"layout/phone_a_0".equals(object))
            throw new IllegalArgumentException("The tag for phone_a is invalid. Received: " + object); 
          return new PhoneABindingImpl(bindingComponent, view);
        case 4:
          if (!"layout/main_a_0".equals(object))
            throw new IllegalArgumentException("The tag for main_a is invalid. Received: " + object); 
          return new MainABindingImpl(bindingComponent, view);
        case 3:
          if (!"layout/found_a_0".equals(object))
            throw new IllegalArgumentException("The tag for found_a is invalid. Received: " + object); 
          return new FoundABindingImpl(bindingComponent, view);
        case 2:
          if (!"layout/detail_a_0".equals(object))
            throw new IllegalArgumentException("The tag for detail_a is invalid. Received: " + object); 
          return new DetailABindingImpl(bindingComponent, view);
        // Index 1 leaves the switch and is checked after it, with the same tag rule as the other
        // cases.
        case 1:
          break;
      } 
      if (!"layout/acti_gui_0".equals(object))
        throw new IllegalArgumentException("The tag for acti_gui is invalid. Received: " + object); 
      return new ActiGuiBindingImpl(bindingComponent, view);
    } 
    return null;
  }
  
  /**
   * Never builds a binding: a null or empty array, or an unknown layout, returns null. Otherwise
   * it throws only if the first view has no tag, and returns null when it has one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
}
