/*
 * Pairs a location name with an integer id; UpdateDetailsList relies on its equality to reject
 * duplicate entries.
 */
package com.lanvolix.fmgrural.widget;

public class UpdateDetails {

  String theLocation;

  int theId;

  public UpdateDetails(String theLocation, int theId) {
    this.theLocation = theLocation;
    this.theId = theId;
  }

  @Override
  public boolean equals(Object obj) {
    // Equal when the ids match and the locations match ignoring case, so Auckland/3 equals
    // AUCKLAND/3. Any other type, including null, is unequal.
    if (obj instanceof UpdateDetails) {
      UpdateDetails toCompare = (UpdateDetails) obj;
      return toCompare.getTheId() == this.getTheId()
          && toCompare.getTheLocation().equalsIgnoreCase(this.getTheLocation());
    }
    return false;
  }

  public String getTheLocation() {
    return theLocation;
  }

  public void setTheLocation(String theLocation) {
    this.theLocation = theLocation;
  }

  public int getTheId() {
    return theId;
  }

  public void setTheId(int theId) {
    this.theId = theId;
  }

}
