/*
 * Read-only source of the inputs for the scoring algorithm: the current view mode and last update
 * time, four named groups of numeric coefficients (A, K, W and time), the stored total interaction
 * count and a current time. Nothing here writes values; the total interactions are written through
 * AlgorithmSyncRepository.
 */
package com.allelor.usecase.algorithm;

import com.allelor.entities.settings.ViewMode;

public interface AlgorithmRepository {
	/////////////////////////////////////////////////////////////////////////// INFO
	public ViewMode getViewMode();
	/**
	 * Millisecond timestamp, like the other long time values below.
	 */
	public long getLastUpdate();

	/////////////////////////////////////////////////////////////////////////// A
	public double getA11();
	public double getA12();
	public double getA13();
	public double getA21();
	public double getA22();
	public double getA31();
	public double getA32();
	public double getA40();
	public double getA41();
	public double getA42();

	/////////////////////////////////////////////////////////////////////////// K
	public double getK1();
	public double getK2();
	public double getK3();
	public double getK4();

	/////////////////////////////////////////////////////////////////////////// W
	public double getW0();
	public double getW1();
	public double getW2();
	public double getW3();
	public double getW4();

	//////////////////////////////////////////////////////////////////////////// TIME
	public long getReferenceTime();
	public long getDaysOffsetMs();

	/**
	 * Read side of the value that PersistContactTotalInteractionsUsecase stores through
	 * AlgorithmSyncRepository.
	 */
	public double getTotalInteractions();

	public long getCurrentTime();
}
