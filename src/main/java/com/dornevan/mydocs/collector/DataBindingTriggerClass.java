package com.dornevan.mydocs.collector;

/**
   * Data binding trigger for the application.
   */
public class DataBindingTriggerClass{

}
