/*
 * Single-method callback contract for signalling that some work has completed.
 */
package com.evnelia.huapipi.fragment;

public interface OnCompleteListener2 {
  void complete();

}
