/*
 * Gson model of one edition of a warning. datum is the text SimpleWarningDecoder appends, and
 * analysisAt must arrive in a date form the parsing Gson instance accepts.
 */
package com.lanvolix.fmgrural.dto.warning;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WarningEdition {
	
	/**
	 * The fields are public, so callers can bypass the accessors below.
	 */
	@SerializedName("analysisAt")
	public Date analysisAt;
	
	@SerializedName("datum")
	public String datum;
	
	@SerializedName("isCancellation")
	public boolean isCancellation;
	
	@SerializedName("isWarning")
	public boolean isWarning;
	
	@SerializedName("issueType")
	public String issueType;

	public Date getAnalysisAt() {
		return analysisAt;
	}

	public String getDatum() {
		return datum;
	}

	public String getIssueType() {
		return issueType;
	}

	public boolean isCancellation() {
		return isCancellation;
	}

	public boolean isWarning() {
		return isWarning;
	}

	public void setAnalysisAt(Date analysisAt) {
		this.analysisAt = analysisAt;
	}

	/**
	 * The setter name drops the "is" prefix, while the field and getter keep it.
	 */
	public void setCancellation(boolean isCancellation) {
		this.isCancellation = isCancellation;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public void setIssueType(String issueType) {
		this.issueType = issueType;
	}

	public void setWarning(boolean isWarning) {
		this.isWarning = isWarning;
	}
	
	
}
