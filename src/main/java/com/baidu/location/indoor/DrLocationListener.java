/*
 * Turns each dead-reckoning step into an indoor position fix. While the owning locator is enabled,
 * the step goes into the owner's DR model and is map-matched on the current floor. A successful
 * match is written back to the owner and appended to its track, then sent out as a BDLocation.
 * That location goes to the remote listener if it is ready, or else to deliverLocation with code
 * 21. A failed validity check resets the owner's state.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;
import com.baidu.location.indoor.mapversion.matching.MapMatcher;

import java.util.Date;

class DrLocationListener implements Listener {

	final IndoorLocator owner;

	DrLocationListener(IndoorLocator owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void onUpdate(double stepCos, double stepSin,
			double headding, long time) {

		if (!owner.enabled) {
			return;
		}

		// Set on every step that passes the enabled check, even when matching later fails.
		owner.fusionWeight = 0.4;

		owner.drModel.update(stepCos, stepSin, headding, time);

		double[] newLocation = MapMatcher.match(owner.floor, stepCos, stepSin,
				headding);

		if (newLocation == null) {
			return;
		}
		
		// Only a status of 0 in element 0 counts as a match; elements 1 and 2 then hold longitude
		// and latitude.
		if(newLocation[0] != -1 && newLocation[0]==0){
			// 匹配定位成功
		}else{
			return;
		}

		owner.latitude = newLocation[2];
		owner.longitude = newLocation[1];

		// maintain the virtural DR walking path.
		if (owner.history.size() > 50) {
			// Keeps the track bounded: with 51 points the next step empties the list before
			// adding, so it never holds more than 51.
			owner.history.clear();
		}
		owner.history.add(owner.new TrackPoint(owner.timer
				.currentTime(), stepCos, headding, stepSin));

		owner.fixCount++;

		try {
			BDLocation tmpLoc = new BDLocation();

			tmpLoc.setLocType(161);
			tmpLoc.setLatitude(newLocation[2]);
			tmpLoc.setLongitude(newLocation[1]);
			tmpLoc.setDirection((float) headding);
			Date tmpDate = new Date();
			String timeString = owner.timeFormat.format(tmpDate);
			tmpLoc.setTime(timeString);
			tmpLoc.setFloor(owner.floor);
			tmpLoc.setBuildingID(owner.buildingId);
			tmpLoc.setBuildingName(owner.buildingName);
			tmpLoc.setParkAvailable(owner.parkAvailable);
			tmpLoc.setIndoorLocMode(true);

			if (owner.preciseMode) {
				tmpLoc.setRadius(8);
			} else {
				tmpLoc.setRadius(15);
			}

		tmpLoc.setFusionLocInfo("res", newLocation);

		// Replaces the radius and direction set above with the matcher's values at indices 5 and
		// 6; index 8 gives the speed.
		tmpLoc.setRadius((float) newLocation[5]);
		tmpLoc.setDirection((float) newLocation[6]);
		tmpLoc.setSpeed((float) newLocation[8]);
		

		tmpLoc.setNetworkLocationType("dr");

		BDLocation endloc = new BDLocation(tmpLoc);
		endloc.setNetworkLocationType("dr2");

		if (owner.remoteListener != null && owner.remoteListener.isReady()) {
			owner.remoteListener.onLocation(endloc);
		} else {
			owner.deliverLocation(endloc, 21);
		}

		// Runs after delivery, so an invalid fix has already been delivered when resetState is
		// called.
		boolean isvaild = IndoorLocator.locationChecker.isValidLocation(
				owner.drModel, tmpLoc, newLocation[5], "dr");

		if(!isvaild){
			owner.resetState();
		}

	} catch(Exception e)

	{

	}

}

}
