/*
 * Callback given the Task on completion, typed by the task's result.
 */
package app.core;

interface TaskCompleteListener<ResultT> {
  void onComplete(Task<ResultT> task);
}
