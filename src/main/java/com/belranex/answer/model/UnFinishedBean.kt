/*
 * Reply of unfinishedTasks; userTaskList is null when the field is missing, so readers must handle
 * null.
 */
package com.belranex.answer.model

data class UnFinishedBean(val userTaskList: ArrayList<UserTask>?)
