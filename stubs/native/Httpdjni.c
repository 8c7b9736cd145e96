/*
 * Stand-in for the maker's native module "Httpdjni" (libHttpdjni.so), which can't be had.
 * It holds the natives that the app calls:
 * - jni.lookback.EpgInterface: the request URL of each EPG query, built on the EPG server's base,
 *   which the setting ConstantValues.EPG_HOST gives (read at every call);
 * - jni.screenmoving.Resource.createSubprocess: starts a command with its arguments and extra
 *   environment; its output and errors go to a pipe whose read end is the descriptor returned,
 *   and processId[0] gets the process id.
 * Built by pom.xml with gcc into target/native.
 */
#include <jni.h>
#include <spawn.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

extern char **environ;

#define SETTINGS "com/zalritix/istouch/client/screenmoving/utils/ConstantValues"

/* base + the formatted path and query, as a Java string; NULL (and an exception) on failure */
static jstring epg_url(JNIEnv *env, const char *fmt, ...)
{
	char path[1024], url[2048];
	va_list ap;
	jclass cls = (*env)->FindClass(env, SETTINGS);
	jfieldID fid;
	jstring base;
	const char *b;

	if (cls == NULL)
		return NULL;
	fid = (*env)->GetStaticFieldID(env, cls, "EPG_HOST", "Ljava/lang/String;");
	if (fid == NULL)
		return NULL;
	base = (jstring) (*env)->GetStaticObjectField(env, cls, fid);
	if (base == NULL)
		return NULL;
	va_start(ap, fmt);
	vsnprintf(path, sizeof(path), fmt, ap);
	va_end(ap);
	b = (*env)->GetStringUTFChars(env, base, NULL);
	snprintf(url, sizeof(url), "%s%s", b, path);
	(*env)->ReleaseStringUTFChars(env, base, b);
	return (*env)->NewStringUTF(env, url);
}

/* s with each byte outside [A-Za-z0-9,._-] written as %XX, into out (size n) */
static void url_encode(JNIEnv *env, jstring s, char *out, size_t n)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
	const char *p;
	size_t i = 0;

	for (p = c; *p && i + 4 < n; p++) {
		unsigned char u = (unsigned char) *p;
		if ((u >= 'A' && u <= 'Z') || (u >= 'a' && u <= 'z') || (u >= '0' && u <= '9')
				|| strchr(",._-", u))
			out[i++] = u;
		else
			i += snprintf(out + i, n - i, "%%%02X", u);
	}
	out[i] = 0;
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT jstring JNICALL Java_com_zalritix_istouch_jni_lookback_EpgInterface_getSystemTime(
		JNIEnv *env, jclass cls)
{
	return epg_url(env, "/epg/systemTime");
}

JNIEXPORT jstring JNICALL Java_com_zalritix_istouch_jni_lookback_EpgInterface_getShowDates(
		JNIEnv *env, jclass cls)
{
	return epg_url(env, "/epg/showDates");
}

JNIEXPORT jstring JNICALL Java_com_zalritix_istouch_jni_lookback_EpgInterface_getProgramDetail(
		JNIEnv *env, jclass cls, jint channel, jint program)
{
	return epg_url(env, "/epg/programDetail?channel=%d&program=%d", (int) channel, (int) program);
}

JNIEXPORT jstring JNICALL Java_com_zalritix_istouch_jni_lookback_EpgInterface_getColumnProgramList(
		JNIEnv *env, jclass cls, jint pageSize, jstring column)
{
	char c[512];

	url_encode(env, column, c, sizeof(c));
	return epg_url(env, "/epg/columnProgramList?pageSize=%d&column=%s", (int) pageSize, c);
}

JNIEXPORT jstring JNICALL Java_com_zalritix_istouch_jni_lookback_EpgInterface_getProgramDetailByColumn(
		JNIEnv *env, jclass cls, jstring columns)
{
	char c[1024];

	url_encode(env, columns, c, sizeof(c));
	return epg_url(env, "/epg/programDetailByColumn?columns=%s", c);
}

/* copies of a Java String[] as a NULL-ended array of C strings */
static char **c_strings(JNIEnv *env, jobjectArray a)
{
	int n = a ? (*env)->GetArrayLength(env, a) : 0, i;
	char **v = calloc(n + 1, sizeof(char *));

	for (i = 0; i < n; i++) {
		jstring s = (jstring) (*env)->GetObjectArrayElement(env, a, i);
		const char *c = (*env)->GetStringUTFChars(env, s, NULL);
		v[i] = strdup(c);
		(*env)->ReleaseStringUTFChars(env, s, c);
		(*env)->DeleteLocalRef(env, s);
	}
	return v;
}

static void free_strings(char **v)
{
	char **p;

	for (p = v; *p; p++)
		free(*p);
	free(v);
}

JNIEXPORT jobject JNICALL Java_com_zalritix_istouch_jni_screenmoving_Resource_createSubprocess(
		JNIEnv *env, jclass cls, jint ptmFd, jstring cmd, jobjectArray args, jobjectArray envVars,
		jintArray processId)
{
	int fds[2], n = 0, i, rc;
	pid_t pid = -1;
	char **argv = c_strings(env, args);
	char **extra = c_strings(env, envVars);
	char **envp, **e;
	const char *path = (*env)->GetStringUTFChars(env, cmd, NULL);
	posix_spawn_file_actions_t fa;
	jobject fd = NULL;
	jint jpid;

	/* the inherited environment, less the names that envVars sets, then envVars */
	for (e = environ; *e; e++)
		n++;
	for (e = extra; *e; e++)
		n++;
	envp = calloc(n + 1, sizeof(char *));
	n = 0;
	for (e = environ; *e; e++) {
		size_t len = strcspn(*e, "=");
		int set = 0;
		for (i = 0; extra[i]; i++)
			if (strncmp(extra[i], *e, len) == 0 && extra[i][len] == '=')
				set = 1;
		if (!set)
			envp[n++] = *e;
	}
	for (i = 0; extra[i]; i++)
		envp[n++] = extra[i];
	envp[n] = NULL;

	if (pipe(fds) == 0) {
		posix_spawn_file_actions_init(&fa);
		posix_spawn_file_actions_addclose(&fa, fds[0]);
		posix_spawn_file_actions_adddup2(&fa, fds[1], 1);
		posix_spawn_file_actions_adddup2(&fa, fds[1], 2);
		posix_spawn_file_actions_addclose(&fa, fds[1]);
		rc = posix_spawn(&pid, path, &fa, NULL, argv, envp);
		posix_spawn_file_actions_destroy(&fa);
		close(fds[1]);
		if (rc == 0) {
			jclass fdc = (*env)->FindClass(env, "java/io/FileDescriptor");
			fd = (*env)->NewObject(env, fdc, (*env)->GetMethodID(env, fdc, "<init>", "()V"));
			(*env)->SetIntField(env, fd, (*env)->GetFieldID(env, fdc, "fd", "I"), fds[0]);
		} else {
			close(fds[0]);
			pid = -1;
			fprintf(stderr, "Httpdjni: cannot start %s: %s\n", path, strerror(rc));
		}
	}
	jpid = (jint) pid;
	if (processId != NULL && (*env)->GetArrayLength(env, processId) > 0)
		(*env)->SetIntArrayRegion(env, processId, 0, 1, &jpid);

	(*env)->ReleaseStringUTFChars(env, cmd, path);
	free(envp);
	free_strings(argv);
	free_strings(extra);
	return fd;
}
