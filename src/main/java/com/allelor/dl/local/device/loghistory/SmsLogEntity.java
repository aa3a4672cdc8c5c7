package com.allelor.dl.local.device.loghistory;

public class SmsLogEntity extends LogEntity {
}
