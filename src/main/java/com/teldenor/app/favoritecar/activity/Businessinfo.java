/*
 * Serializable business entry holding an id, a name and a queue, each defaulting to empty.
 */
package com.teldenor.app.favoritecar.activity;

import java.io.Serializable;

public class Businessinfo implements Serializable {
	public String businessId="";
	public String businessName="";
	public String queue="";
}
