/*
 * Keeps a list of location/id update entries in which no two entries are equal. Each method is
 * synchronized on the instance, and a Vector backs the list. Entries are added one at a time and
 * are removed or fetched by location name, ignoring case. The location of the earliest remaining
 * entry can also be read.
 */
package com.lanvolix.fmgrural.widget;

import android.util.Log;

import java.util.List;
import java.util.Vector;

public class UpdateDetailsList {

  /**
   * Returned by getFirstLocation when the list is empty.
   */
  public static final String N_A = "--";
  private List<UpdateDetails> theUpdateList;

  public UpdateDetailsList() {
    this.theUpdateList = new Vector<UpdateDetails>();

  }

  /**
   * Add update details to the list of required updates
   */
  public synchronized boolean addUpdateDetail(UpdateDetails d) {
    if (this.theUpdateList != null) {
      if (d != null) {
        // contains uses UpdateDetails.equals, so an entry with the same id and a location
        // differing only in case is refused, and false is returned.
        if (!this.theUpdateList.contains(d))
          return this.theUpdateList.add(d);
      } else {
        Log.e("UpdateDetailsList add", "Null value encountered");
      }
    }
    return false;
  }

  /**
   * Removes all update details for a given location
   * 
   * @param s The location
   */
  public synchronized boolean removeUpdateDetail(String s) {
    if (this.theUpdateList != null) {
      if (s != null) {
        List<UpdateDetails> theRemoveList = new Vector<UpdateDetails>();
        // Matches are collected first and removed in a second pass, because removing while
        // indexing forward would skip the element shifted into the removed slot.
        for (int index = 0; index < this.theUpdateList.size(); index++) {
          if (this.theUpdateList.get(index).getTheLocation().equalsIgnoreCase(s)) {

            theRemoveList.add(this.theUpdateList.get(index));
            Log.d("Removing update details", "Detail -id" + this.theUpdateList.get(index).theId);
          }
        }
        for (int index = 0; index < theRemoveList.size(); index++) {
          // remove(Object) drops the first stored entry equal to the match.
          this.theUpdateList.remove(theRemoveList.get(index));
        }
        theRemoveList.clear();
      } else {
        Log.e("UpdateDetailsList - rem", "Null location encountered");
      }

    }
    return false;
  }

  /**
   * Get the list of update details for a given location
   */
  public synchronized List<UpdateDetails> getUpdateDetailsForLocation(String s) {
    // A new list is returned, so callers can change it without touching the stored entries; a null
    // location gives an empty list.
    List<UpdateDetails> theList = new Vector<UpdateDetails>();
    if (this.theUpdateList != null) {
      if (s != null) {

        for (int index = 0; index < this.theUpdateList.size(); index++) {
          if (this.theUpdateList.get(index).getTheLocation().equalsIgnoreCase(s)) {
            theList.add(this.theUpdateList.get(index));

            Log.d("Retreiving update det", "Detail -id" + this.theUpdateList.get(index).theId);
          }
        }

      }
    }
    return theList;
  }

  /**
   * Gets the location at the top of the update list
   */
  public synchronized String getFirstLocation() {
    if (this.theUpdateList != null) {
      if (!this.theUpdateList.isEmpty())
        return this.theUpdateList.get(0).getTheLocation();
    }
    return N_A;
  }

  /**
   * Clear the update details list
   */
  public synchronized void clearAll() {
    if (this.theUpdateList != null)
      this.theUpdateList.clear();
  }
}
