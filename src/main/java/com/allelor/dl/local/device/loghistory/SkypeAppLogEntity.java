package com.allelor.dl.local.device.loghistory;

public class SkypeAppLogEntity extends LogEntity {
}
