/*
 * Read and write access to the sync values: the total interaction count and the time of the last
 * complete contacts sync.
 */
package com.allelor.usecase.algorithm;

public interface AlgorithmSyncRepository {

	long getReferenceTime();
	long getDaysOffsetMs();

	public double getTotalInteractions();

	/**
	 * PersistContactTotalInteractionsUsecase passes a sum clamped to at least 1.
	 */
	public void setTotalInteractions(double channelTotalInteractionsSum);

	public long getCompleteContactsSyncTime();

	public void setCompleteContactsSyncTime(long time);

}
