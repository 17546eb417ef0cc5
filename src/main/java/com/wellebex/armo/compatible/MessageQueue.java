/*
 * Keeps pending messages in arrival order plus a list of cancelled runnables. Each match removes
 * one entry, so one cancellation suppresses one dispatch.
 */
package com.wellebex.armo.compatible;

import java.util.ArrayList;
import java.util.LinkedList;

public class MessageQueue {

 private LinkedList<Message> messages = new LinkedList<Message>();
 private ArrayList<Runnable> deleteList = new ArrayList<Runnable>();
 public Message deQueue() {

  return messages.poll();
 }

 public boolean enQueue(Message msg) {
  return messages.add(msg);

 }
 public boolean match(Runnable r){
	 return deleteList.remove(r);
 }
 public void removeRunnable(Runnable r){
	  this.deleteList.add(r);
 }
}
