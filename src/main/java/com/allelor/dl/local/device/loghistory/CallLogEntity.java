package com.allelor.dl.local.device.loghistory;

public class CallLogEntity extends LogEntity {
}
